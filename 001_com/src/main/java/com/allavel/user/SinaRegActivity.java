/*
 * Shows an external account registration page in an embedded web view with zoom and JavaScript
 * enabled, and hands the page's navigation to SinaRegWebClient.
 */
package com.allavel.user;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.allavel.AppResources.IdResource;
import com.allavel.AppResources.LayoutResource;
import com.allavel.common.Logger;
import com.allavel.common.NumberUtils;
import com.allavel.common.activity.BaseActivity;

public class SinaRegActivity extends BaseActivity {
	static String logTag = "SinaRegActivity";
	
	private final Activity activity = this;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutResource.weiboreg);
		
		String url = "https://3g.sina.com.cn/prog/wapsite/sso/register.php?wm=9270_0004";
		Logger.verbose(logTag, url);
		WebView mWebView = (WebView) findViewById(IdResource.sinaWeibo);
		mWebView.getSettings().setSupportZoom(true);
		// The default zoom level is set only when the reported SDK level is non-null and parses to
		// 8 or higher; otherwise the view keeps its default zoom.
		if (android.os.Build.VERSION.SDK != null && NumberUtils.parseInt(android.os.Build.VERSION.SDK, 0) >= 8) {
			mWebView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
		}
		mWebView.getSettings().setBuiltInZoomControls(true);
		// Focus is requested so the page's form fields can take touch and keyboard input.
		mWebView.requestFocusFromTouch();
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.setWebViewClient(new SinaRegWebClient(this));
		mWebView.loadUrl(url);
	}
}
