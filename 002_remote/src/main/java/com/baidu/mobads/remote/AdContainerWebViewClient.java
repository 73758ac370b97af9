package com.baidu.mobads.remote;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.baidu.mobads.remote.util.HttpUtils;
import com.baidu.mobads.remote.util.Logger;

/**
 * The ad page's client: a loaded page makes the container ready for its JavaScript calls, a page
 * that fails to load is reported as a failed ad, and links open in the browser.
 */
class AdContainerWebViewClient extends WebViewClient {

	final AdContainer container;

	AdContainerWebViewClient(AdContainer container) {
		this.container = container;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		Logger.log("AdContainer.onPageFinished", url);
		container.setInited(true);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		Logger.log("AdContainer.onReceivedError", errorCode, description, failingUrl);
		container.setInited(false);
		container.getAdViewListener().onAdFailed(description);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Logger.log("AdContainer.shouldOverrideUrlLoading", url);
		try {
			HttpUtils.openBrowser(view.getContext(), url);
		} catch (Exception e) {
			Logger.log(e);
		}
		return true;
	}
}
