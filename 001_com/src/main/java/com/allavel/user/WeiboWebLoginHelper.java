/*
 * Sets up the authorization WebView for a share platform. It reads shareType from the launching
 * intent, picks an app key pair by package name and asks the matching platform client for the
 * authorization URL. It then configures the WebView and loads the URL with an AuthWebViewClient
 * that carries the callback; if no URL comes back it opens UserActivity instead.
 */
package com.allavel.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import com.allavel.AppResources;
import com.allavel.common.ApiUrls;
import com.allavel.common.Logger;
import com.allavel.common.NumberUtils;
import com.allavel.user.share.QQWeiboService;

import test.java.com.renren.api.client.Renren;

import weibo4j2.WeiboOauth2;

/**
 * 用WebView视图显示微博登录页面。
 */
public final class WeiboWebLoginHelper
{
	/**
	 * 启动微博登录页面。
	 * @param activity 打开授权页面的Activity引用
	 * @param callback 授权结束后的回调函数
	 */
	public final void startOAuth(Activity activity, OAuthResultCallback callback)
	{
		activity.setContentView(AppResources.LayoutResource.weibologin);
		
		Intent intent = activity.getIntent();
		// Without a "shareType" extra the type defaults to 2, the QQWeiboService path.
		int shareType = intent.getIntExtra("shareType", 2);
		
		String keyPrimary = "", keySecondary = "";
		// A package name that contains this marker selects the other key and secret fields; only
		// the type-2 branch below uses this pair.
		if (activity.getApplication().getPackageName().toLowerCase().contains("weibo.shortgaoxiao")) {
			keyPrimary = ApiUrls.appIdPrimary;
			keySecondary = ApiUrls.appSecretSecondary;
		}else {
			keyPrimary = ApiUrls.appKeyPrimary;
			keySecondary = ApiUrls.appSecretPrimary;
		}
		
		String url = "";
		if (shareType == 2) {
			Logger.verbose(tag, "**************** customKey:" + keyPrimary);
			QQWeiboService qqweiboservice = (QQWeiboService) QQWeiboService.getInstance();
			// The client must be created with the key pair before getUid is called, and the value
			// getUid returns is loaded as the page URL.
			qqweiboservice.createClient(keyPrimary, keySecondary);
			url = qqweiboservice.getUid();
		}else if (shareType == 1) {//新浪微博
			WeiboOauth2 sinaOauth = new WeiboOauth2();
			url = sinaOauth.getRequestToken();
		}else if (shareType == 4) {//人人
			Renren renren = new Renren();
			url = renren.getRequestTokenUrl();
		}
		
		// A null or blank URL, including the empty default left for types other than 1, 2 and 4,
		// shows a toast and opens UserActivity; the current activity is not finished and keeps the
		// weibologin layout.
		if (url == null || url.trim().length() == 0) {
			Toast.makeText(activity, "网络问题请稍候再试!", Toast.LENGTH_SHORT).show();
			Intent _intent = new Intent();
			_intent.setClass(activity, UserActivity.class);
			activity.startActivity(_intent);
			return;
		}
		Logger.verbose(tag, "*************** " + url);
		WebView webview = (WebView) activity.findViewById(AppResources.IdResource.weibowebview);
		// Build.VERSION.SDK holds the API level as a string, and the medium zoom is applied only
		// when it parses to 8 or more; any failure is printed, not thrown.
		if (Build.VERSION.SDK != null && NumberUtils.parseIntOrDefault(Build.VERSION.SDK, 0) >= 8) {
			try {
				webview.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Cookies are cleared only for types 3 and 4, before the page loads, and a failure here is
		// printed without stopping the setup.
		if(shareType == 3 || shareType == 4){
			try{
				//清除cookie
		        CookieSyncManager.createInstance(activity);
		        CookieManager cookieManager = CookieManager.getInstance();
		        cookieManager.removeAllCookie();
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
		WebSettings webSettings = webview.getSettings();
		// JavaScript is turned on for the login page, while saved passwords, form data and the
		// cache are off, so each load fetches the page again.
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSavePassword(false);
		webSettings.setSaveFormData(false);
		webSettings.setSupportZoom(true);
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		// The client is set before loadUrl, so callbacks for the first page already reach it.
		webview.setWebViewClient( new AuthWebViewClient(this, callback, activity, shareType) );
		webview.loadUrl( url );
		webview.setOnTouchListener(new FocusTouchListener(this));
		webview.requestFocus();
	}
	
	static String tag = "WeiboWebViewHelper";
}
