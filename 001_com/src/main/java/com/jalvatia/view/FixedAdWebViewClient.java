/*
 * Handles page events for the fixed ad view's WebViews. When a page finishes, the view's children
 * are replaced by whichever WebView activeWebView selects, and the view is made visible. Links are
 * never loaded in place. Links to .apk files go to DownloadManager with type 1. Other links open
 * in an external activity: first the stock browser, then a second explicit component, then any
 * VIEW handler, with every failure swallowed.
 */
package com.jalvatia.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalvatia.monitor.DownloadManager;

class FixedAdWebViewClient extends WebViewClient {

	final FixedAdView adView;
	FixedAdWebViewClient(FixedAdView adView) {
		this.adView = adView;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		adView.removeAllViews();
		// activeWebView 1 selects webView and any other value selects secondWebView; a null choice
		// leaves the view empty but still visible.
		if(adView.activeWebView == 1) {
			if(adView.webView != null) {
				adView.addView(adView.webView);
			}
		} else if(adView.secondWebView != null) {
			adView.addView(adView.secondWebView);
		}
		adView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) { // 操作内部url链接及重定向处理
		Uri downLoadUri = Uri.parse(url);
		String lastSegment = downLoadUri.getLastPathSegment();
		// Only the last path segment is checked, so a query string after the file name does not
		// hide an .apk link.
		boolean isDirectDownload = !TextUtils.isEmpty(lastSegment) && lastSegment.endsWith(".apk");
		if(isDirectDownload) {
			DownloadManager.getInstance(adView.context).handleDownloadClick(adView.context, url, 1);
		} else {
			//点击页面内url进行广告跳转页面
			Intent intent = new Intent("android.intent.action.VIEW",Uri.parse(url));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			intent.setClassName("com.android.browser","com.android.browser.BrowserActivity");

			try
			{
				adView.context.startActivity(intent);
			} catch(Exception ex){
				//依次尝试Chrome，最后交给系统处理
				try {
					Intent intent2 = new Intent("android.intent.action.VIEW",Uri.parse(url));
					intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent2.addCategory(Intent.CATEGORY_DEFAULT);
					intent2.setClassName("com.google.android.apps.chrome.Main","com.android.chrome");
					adView.context.startActivity(intent2);
				}catch(Exception ex2) {
					try {
						Intent intent3 = new Intent("android.intent.action.VIEW",Uri.parse(url));
						intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent3.addCategory(Intent.CATEGORY_DEFAULT);
						adView.context.startActivity(intent3);
					}catch(Exception ex3) {}
				}
			}
		}
		return true;
	}
}
