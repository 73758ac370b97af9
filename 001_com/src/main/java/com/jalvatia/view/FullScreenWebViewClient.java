package com.jalvatia.view;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Page events of the full-screen ad: a loaded page is shown (in reload mode only if show() is waiting),
 * and its load time is reported; the close link closes the ad, other links are reported as a
 * click, followed and close the ad.
 */
class FullScreenWebViewClient extends WebViewClient {
	final FullScreenAdView adView;

	FullScreenWebViewClient(FullScreenAdView adView) {
		this.adView = adView;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		long now = System.currentTimeMillis();
		if (adView.reloadMode && adView.loadStartTime != 0) {
			FullScreenAdView.sendReportRequest(adView, (int) (now - adView.loadStartTime));
			adView.loadStartTime = 0;
		}
		if (adView.reloadMode) {
			adView.displayState = 3;
			if (adView.shouldHide && adView.getVisibility() != View.VISIBLE) {
				adView.showTime = now;
				adView.setVisibility(View.VISIBLE);
				adView.callOnLoadFinished();
				if (adView.adListener != null) {
					adView.adListener.onPresentScreen();
				}
			}
			FullScreenAdView.clearShouldHide(adView);
		} else {
			// without reload mode the page stays hidden until it is loaded
			adView.showTime = now;
			adView.setVisibility(View.VISIBLE);
			adView.callOnLoadFinished();
		}
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (!url.startsWith("moregame://operation:close")) {
			FullScreenAdView.sendConfigRequest(adView);
			AdLinkOpener.open(adView.context, url, 2);
		}
		new CloseClickListener(adView).onClick(view);
		return true;
	}
}
