package com.jalvatia.view;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Page events of the full-screen ad: a loaded page is shown (in reload mode only if show() is waiting),
 * and its load time is reported; the close link closes the ad, other links are followed and
 * close it as clicked.
 */
class AdWebViewClient extends WebViewClient {
	final CustomFullAdView adView;

	AdWebViewClient(CustomFullAdView adView) {
		this.adView = adView;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		long now = System.currentTimeMillis();
		if (adView.reloadMode && adView.startTime != 0) {
			CustomFullAdView.sendLoadTimeReport(adView, (int) (now - adView.startTime));
			adView.startTime = 0;
		}
		if (adView.reloadMode) {
			adView.showState = 3;
			if (adView.hidden && adView.getVisibility() != View.VISIBLE) {
				adView.showTime = now;
				adView.setVisibility(View.VISIBLE);
				adView.notifyPageLoaded();
				if (adView.adListener != null) {
					adView.adListener.onPresentScreen();
				}
			}
			CustomFullAdView.clearHidden(adView);
		} else {
			// without reload mode the page stays hidden until it is loaded
			adView.showTime = now;
			adView.setVisibility(View.VISIBLE);
			adView.notifyPageLoaded();
		}
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (!url.startsWith("moregame://operation:close")) {
			CustomFullAdView.markClosedByAdClick(adView);
			CustomFullAdView.sendClickReport(adView);
			AdLinkOpener.open(adView.context, url, 2);
		}
		adView.dismiss();
		if (adView.adListener != null) {
			adView.adListener.onDismissScreen();
		}
		return true;
	}
}
