package com.baidu.mobads.remote;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.baidu.mobads.remote.util.Logger;

/**
 * Client of the hidden WebView that opens a download link: redirects are followed in the view
 * until its DownloadListener starts the download; a page that cannot be loaded fails the task.
 */
class DownloadWebViewClient extends WebViewClient {

	final DownloaderTask owner;

	DownloadWebViewClient(DownloaderTask owner) {
		this.owner = owner;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Logger.log("DownloaderTask", "redirect to", url);
		return false;
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		Logger.log("DownloaderTask", "onReceivedError", errorCode, description, failingUrl);
		owner.progress = -3;
		owner.onFailure("");
	}
}
