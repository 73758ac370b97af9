/*
 * Activity that runs the authorization web flow for a share account. onCreate reads the action and
 * share type from the intent and chooses a BindShareListener for binding or an
 * AutoCreateBindListener for login. startAuth then sets the API keys, clears cookies, prepares the
 * WebView and loads the authorization URL. The callbacks and tasks reach back into this instance
 * for callbackActivity, its activity field and startActivity.
 */
package com.allavel.shareclass.renren;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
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

import main.java.com.renren.api.client.utils.ConfigUtil;

import test.java.com.renren.api.client.Renren;

public class RenrenLogin extends BaseActivity{
	final Activity activity = this;
	static String TAG = "RenrenLogin";
	/**
	 * Fully qualified class name of the screen opened after a successful bind or login; it is set
	 * in onCreate.
	 */
	String callbackActivity;

	private String apiKey = "";// App Key
	private String apiSecret = "";// App Secret


	private void startAuth(Activity activity, OAuthResultCallback callback) {
		activity.setContentView(AppResources.LayoutResource.weibologin);
		Intent intent = activity.getIntent();
		int sharetype = intent.getIntExtra("shareType", 4);
		Renren renren = new Renren();
		// The package name decides which key pair is used: packages containing
		// "weibo.shortgaoxiao" take the backup pair.
		if(activity.getApplication().getPackageName().toLowerCase().contains("weibo.shortgaoxiao")){
			apiKey = ApiUrls.backupPushKey;
			apiSecret = ApiUrls.backupPushSecret;
		}else{
			apiKey = ApiUrls.pushKey;
			apiSecret = ApiUrls.pushSecret;
		}
		
		ConfigUtil.updateProperties("renrenApiKey", apiKey);
		ConfigUtil.updateProperties("renrenApiSecret", apiSecret);
		String url = Renren.getRequestTokenUrl();

		// Without a URL, the user is sent to UserActivity and no WebView is set up.
		if (url == null || url.trim().length() == 0) {
			Toast.makeText(activity, "网络问题请稍候再试!", Toast.LENGTH_SHORT).show();
			Intent i = new Intent();
			i.setClass(activity, UserActivity.class);
			activity.startActivity(i);
			return;
		}

		// Clearing all cookies makes the page start without any earlier login session.
		CookieSyncManager.createInstance(activity);
		CookieManager.getInstance().removeAllCookie();

		Logger.verbose(TAG, "*************** " + url);

		WebView webview = (WebView) activity
				.findViewById(AppResources.IdResource.weibowebview);

		// Default zoom is set only when the SDK string parses to 8 or more.
		if (Build.VERSION.SDK != null
				&& NumberUtils.parseInt(Build.VERSION.SDK, 0) >= 8) {
			try {
				webview.getSettings().setDefaultZoom(
						android.webkit.WebSettings.ZoomDensity.MEDIUM);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		WebSettings settings = webview.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setSavePassword(false);
		settings.setSaveFormData(true);
		settings.setSupportZoom(true);
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

		webview.setWebViewClient(new OAuthWebViewClient(this, sharetype, callback, activity));
		webview.loadUrl(url);
		webview.setOnTouchListener(new FocusOnTouchListener(this));
		webview.requestFocus();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		final String action = intent.getStringExtra("action");
		final int shareType = intent.getIntExtra("shareType", 4);
		// The resolved share type, which defaults to 4, is written back so that startAuth reads
		// the same value from the intent.
		intent.putExtra("shareType", shareType);
		callbackActivity = intent.getStringExtra("callbackActivity");

		if (callbackActivity == null) {
			callbackActivity = "com.allavel.user.UserActivity";
		}

		// Any other action, including none, starts no authorization and sets no layout.
		if (action != null && action.equals("UserBindShare")) {
			startAuth(activity, new BindShareListener(this, shareType));
		} else if(action !=null && action.equals("AutoCreateBind")){
			startAuth(activity, new AutoCreateBindListener(this, shareType));
		}
	}

}
