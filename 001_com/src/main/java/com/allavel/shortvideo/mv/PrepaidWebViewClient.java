/*
 * Routes every link the page navigates to through PrepaidActivity.loadUrl. Returning true tells
 * the WebView not to load that URL by itself.
 */
package com.allavel.shortvideo.mv;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class PrepaidWebViewClient extends WebViewClient {

	PrepaidWebViewClient(final PrepaidActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView wv, String url) {
		activity.loadUrl(wv,url);
		return true;
	}
	
	private PrepaidActivity activity;
}
