package com.jalvatia.view;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Links in the event banner open the download manager (.apk) or the browser.
 */
class EventWebViewClient extends WebViewClient {
	final EventAdView adView;

	EventWebViewClient(EventAdView adView) {
		this.adView = adView;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		AdLinkOpener.open(adView.context, url, 1);
		return true;
	}
}
