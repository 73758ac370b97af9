/*
 * Runs the Sina OAuth flow in a WebView for binding a share account or for logging in with it,
 * chosen by the "action" extra. onCreate picks the OAuthResultCallback. loginWithWeibo sets the
 * client credentials and loads the authorization page, and WeiboWebViewClient watches the
 * redirects and fetches the token off the UI thread. The success handlers use callbackActivity and
 * bindSyncShare.
 */
package com.allavel.shareclass.sina;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import com.allavel.AppResources;
import com.allavel.common.ApiUrls;
import com.allavel.common.Logger;
import com.allavel.common.NumberUtils;
import com.allavel.common.activity.BaseActivity;
import com.allavel.user.OAuthResultCallback;
import com.allavel.user.UserActivity;
import com.allavel.user.UserService;

import main.java.com.renren.api.client.utils.ConfigUtil;

import weibo4j2.WeiboOauth2;

public class SinaLogin extends BaseActivity {
	static String TAG = "SinaLogin";

	private String clientId = "";
	private String clientSecret = "";

	final Activity activity = this;

	/**
	 * The class name opened after success; it comes from the "callbackActivity" extra and defaults
	 * to UserActivity's name.
	 */
	String callbackActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		final Intent intent = this.getIntent();
		String callBackAction = intent.getStringExtra("action");

		// The default of 1 is written back into the intent, where loginWithWeibo reads it again.
		int shareType = intent.getIntExtra("shareType", 1);
		intent.putExtra("shareType", shareType);

		callbackActivity = intent.getStringExtra("callbackActivity");
		if(callbackActivity == null){
			callbackActivity = "com.allavel.user.UserActivity";
		}

		// Any other or missing action leaves the activity with no layout and no OAuth flow.
		if (callBackAction != null && callBackAction.equals("UserBindShare")) {
			int layoutId = AppResources.LayoutResource.weibologin;
			loginWithWeibo(
					activity,
					new BindShareCallback(this, shareType)
					);
			return;
		}

		if (callBackAction != null && callBackAction.equals("AutoCreateBind")) {
			int layoutId = AppResources.LayoutResource.weibologin;
			loginWithWeibo(
					activity,
					new AutoCreateLoginCallback(this)
					);
			return;
		}


	}

	private void loginWithWeibo(Activity activity, OAuthResultCallback callback){
		activity.setContentView(AppResources.LayoutResource.weibologin);

		int shareType = activity.getIntent().getIntExtra("shareType", 1);

		WeiboOauth2 weiboOauth = new WeiboOauth2();

		// The lowercased package name picks between the backup and support key pairs from ApiUrls;
		// both are written into ConfigUtil before the request URL is built.
		if (activity.getApplication().getPackageName().toLowerCase().contains("weibo.shortgaoxiao")){
			clientId = ApiUrls.backupQq;
			clientSecret = ApiUrls.backupKey;
		}else{
			clientId = ApiUrls.supportQq;
			clientSecret = ApiUrls.supportKey;
		}

		ConfigUtil.updateProperties("client_ID", clientId);
		ConfigUtil.updateProperties("client_SERCRET", clientSecret);

		String url = weiboOauth.getRequestToken();

		// A null or blank authorization URL is treated as a network failure: the user is sent to
		// UserActivity and the web view is never loaded.
		if (url == null || url.trim().length() == 0) {
			Toast.makeText(activity, "网络问题请稍候再试!",Toast.LENGTH_SHORT).show();
			final Intent intent = new Intent();
			intent.setClass(activity, UserActivity.class);
			activity.startActivity(intent);
			return;
		}

		Logger.verbose(TAG, "*************** " + url);

		WebView weiboWebView = (WebView) activity
		.findViewById(AppResources.IdResource.weibowebview);

		// The default zoom is set only when the SDK string parses to 8 or higher; with 0 as the
		// parse fallback, an unparsable string skips this step.
		if (Build.VERSION.SDK != null
				&& NumberUtils.parseInt(Build.VERSION.SDK, 0) >= 8) {
			try {
				weiboWebView.getSettings().setDefaultZoom(
						WebSettings.ZoomDensity.MEDIUM);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		WebSettings webSettings = weiboWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSavePassword(false);
		webSettings.setSaveFormData(true);
		webSettings.setSupportZoom(true);
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

		weiboWebView.setWebViewClient(new WeiboWebViewClient(this, shareType, activity, callback));
		weiboWebView.loadUrl(url);

		weiboWebView.setOnTouchListener(new WebViewTouchListener(this));

		weiboWebView.requestFocus();
	}

	/**
	 * Turns on automatic sharing for the current username with the list "1,2,3,4,5". Any exception
	 * is only printed, so the navigation after a successful bind or login still goes ahead.
	 */
	void bindSyncShare() {
		try {
			Logger.verbose(TAG, "bindSyncShare!!");
			UserService userService = UserService.getInstance();
			userService.setAutoShare(userService.getUsername(), "1,2,3,4,5",
					activity);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}
