package com.baidu.mobads.remote.util;

import android.content.Context;
import android.webkit.WebView;

/**
 * WebView of the remote part, with JavaScript on for the ad pages and their MobadsSdk bridge.
 */
public class BaseWebView extends WebView {

	public BaseWebView(Context context) {
		super(context);
		getSettings().setJavaScriptEnabled(true);
	}
}
