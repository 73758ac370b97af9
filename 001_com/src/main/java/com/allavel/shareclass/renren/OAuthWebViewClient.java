/*
 * Watches the WebView that shows the authorization page and picks up the code from the redirect
 * URL. For share type 4 it exchanges the code for a token map on a new thread. Back on the UI
 * thread it URL-encodes the token and secret, passes the map to the OAuthResultCallback and
 * finishes the activity. Load errors show a toast and open the main screen.
 */
package com.allavel.shareclass.renren;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.allavel.common.Logger;
import com.allavel.common.NumberUtils;
import com.allavel.user.OAuthResultCallback;
import com.allavel.user.UserService;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import test.java.com.renren.api.client.Renren;

final class OAuthWebViewClient extends WebViewClient {
	final RenrenLogin login;
	final int shareType;
	final OAuthResultCallback callback;
	final Activity activity;

	OAuthWebViewClient(RenrenLogin login, int shareType, OAuthResultCallback callback, Activity activity) {
		this.login = login;
		this.shareType = shareType;
		this.callback = callback;
		this.activity = activity;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		if(url.trim().startsWith("http://www.oauth-callback.example") && url.trim().contains("?code")){
                    // The code is whatever follows the first "=" after the first "code" in the
                    // URL, so "...?code=abc" yields "abc"; any later query parameters stay
                    // attached.
                    String s=url.substring(url.indexOf("code")+4);
                    final String code=s.substring(s.indexOf("=")+1);
	    			// Other share types get no exchange here, so the page simply stays open.
	    			if (shareType == 4) {
	    				// The code is exchanged on a worker thread; the result is handled on the UI thread.
	    				new Thread(new Runnable() {
	    					public void run() {
	    						final Renren renren = new Renren();
	    						renren.debug = true;
	    						final Map<String,Object> access = renren.getAccessToken(code);
	    						activity.runOnUiThread(new Runnable() {
	    							public void run() {
	    								// A null callback and a failed exchange both end in the
	    								// retry toast and close the activity.
	    								if (callback != null && access != null) {
	    									String access_token;
	    									try {
	    										access_token = NumberUtils.stringOrDefault(access.get("access_token"),"");
	    										String access_token_secret = (String) access.get("access_token_secret");
	    										renren.accessToken = access_token;

	    										// The callback receives the encoded values, while
	    										// renren.accessToken keeps the raw token.
	    										access.put("access_token", URLEncoder.encode(access_token, "UTF-8"));
	    										access.put("access_token_secret", URLEncoder.encode(access_token_secret, "UTF-8"));
	    									} catch (UnsupportedEncodingException e) {
	    										e.printStackTrace();
	    									}

	    									callback.onAuthResult(activity, access);
	    									activity.finish();
	    								} else {
	    									Toast.makeText(activity, "网络问题,请稍候重试!",
	    											Toast.LENGTH_SHORT).show();
	    									activity.finish();
	    								}
	    							}
	    						});
	    					}
	    				}).start();
					}
		}else{
			// Any other finished page is only logged.
			Logger.verbose(RenrenLogin.TAG, "shouldOverrideUrlLoading " + url);
		}
	}

	@Override
	public final void onReceivedError(WebView view, int errorCode, String description,
			String failingUrl) {
		Toast.makeText(activity, "网络问题,请稍候重试!", Toast.LENGTH_SHORT)
				.show();
		final UserService userService = UserService.getInstance();
		userService.openMainScreen(activity);
	}
}
