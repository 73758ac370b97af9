/*
 * Thread that first posts message 0 to the activity's progressHandler, which is the show-dialog
 * case in PrepaidProgressHandler, and then asks the WebView to load the given URL.
 */
package com.allavel.shortvideo.mv;

import android.webkit.WebView;

final class PrepaidPageLoadThread extends Thread {

	PrepaidPageLoadThread(final PrepaidActivity activity, final WebView webView, final String url) {
	    this.activity = activity;
		this.webView = webView;
		this.url = url;
	}

	public final void run() {
		activity.progressHandler.sendEmptyMessage(0);
		webView.loadUrl(url);
	}

	final PrepaidActivity activity;
	final WebView webView;
	final String url;

}
