package com.jalvatia.view;

import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.jalvatia.log.Logger;

/**
 * Chrome client of the ad web views: an ad page's alert is logged and confirmed, so that it never
 * opens a dialog over the app.
 */
class AdChromeClient extends WebChromeClient {
	final View adView;

	AdChromeClient(View adView) {
		this.adView = adView;
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
		Logger.d(adView.getClass().getSimpleName(), "alert: " + message);
		result.confirm();
		return true;
	}
}
