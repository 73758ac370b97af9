/*
 * Watches the pages an OAuth login WebView loads and picks the next step from the finished URL: a
 * verify code page, an error page, or the callback address carrying a code. Each network step runs
 * on a new thread and posts its result through the activity's UI thread to the
 * OAuthResultCallback. Load errors fall back to the main screen.
 */
package com.allavel.user;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.allavel.common.Logger;
import com.allavel.common.NumberUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import test.java.com.renren.api.client.Renren;

/**
 * Handles the OAuth redirect pages for one share type: 1 and 4 exchange the code on a background
 * thread and report back on the UI thread, and any other value only logs the URL.
 */
final class AuthWebViewClient extends WebViewClient {
	final WeiboWebLoginHelper dialog;
	final Activity activity;
	final OAuthResultCallback callback;
	final int shareType;

	AuthWebViewClient(WeiboWebLoginHelper dialog,
			OAuthResultCallback callback, Activity activity, int shareType) {
		this.dialog = dialog;
		this.callback = callback;
		this.activity = activity;
		this.shareType = shareType;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		// For a page with "&v=" the text after "v=" is the verifier; for example
		// "...checkType=verifycode&v=XYZ" splits into a prefix and "XYZ", which VerifyCodeRunnable
		// reads as parts[1].
		if (url.trim().contains("http://open.t.qq.com/cgi-bin/authorize") && url.trim().contains("checkType=verifycode") && url.trim().contains("&v=")) {
			String[] origWordsStr = url.split("v=");
			
			Runnable runnable = new VerifyCodeRunnable(this, origWordsStr);
			new Thread(runnable).start();
		} else if (url.trim().contains("http://open.t.qq.com/cgi-bin/authorize") && url.trim().contains("checkType=error")) {
			// The authorize page reported an error, so the login is abandoned and the main screen
			// opens.
			UserService.getInstance().openMainScreen(activity);
		} else if (url.trim().startsWith("http://www.oauth-callback.example") && url.trim().contains("?code")) {
			// The code is cut out in two steps. For "...?code=abc", taking the text after "code"
			// gives "=abc", and taking the text after the first "=" gives "abc".
			String _code = url.substring(url.indexOf("code") + 4);
			final String code = _code.substring(_code.indexOf("=") + 1);
			// Type 1 hands the code to OAuthThread, which posts TokenResultRunnable. Type 4
			// exchanges it inline on a new thread.
			if (shareType == 1) {
				OAuthThread thread = new OAuthThread(this, code);
				thread.start();
			} else if(shareType==4){
				new Thread(new Runnable() {
					@Override
					public void run() {
						Renren renren = new Renren();
						Renren.debug = true;
						final Map<String, Object> result = renren.getAccessToken(code);
						// The map is modified and the callback invoked on the UI thread, because
						// the callback receives the activity and finishes it.
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (callback != null && result != null){
									try {
										// The static Renren token keeps the raw value, while the
										// map passed to the callback gets URL-encoded copies of
										// both the token and the secret.
										Renren.accessToken=NumberUtils.toStringOrDefault(result.get("access_token"), "");
										String sync_accessTokenSecret = (String) result.get("access_token_secret"); 
										result.put("access_token", URLEncoder.encode(Renren.accessToken,"UTF-8"));
										result.put("access_token_secret",URLEncoder.encode(sync_accessTokenSecret, "UTF-8"));
									} catch (UnsupportedEncodingException e) {
										e.printStackTrace();
									}
									callback.onAuthResult(activity,  result);
									activity.finish();
								}else{
									Toast.makeText(activity, "网络问题,请稍候重试!", Toast.LENGTH_SHORT).show();
									activity.finish();
								}
							}
						});
					}
				}).start();
			}
		} else {
			Logger.verbose(WeiboWebLoginHelper.tag, "shouldOverrideUrlLoading " + url);
		}

	};

	@Override
	public final void onReceivedError(final WebView view, final int errorCode,
			final String description, final String failingUrl) {
		// Any load error shows a toast and returns to the main screen, whatever page failed.
		Toast.makeText(activity, "网络问题,请稍候重试!", Toast.LENGTH_SHORT).show();
		UserService.getInstance().openMainScreen(this.activity);
	}
}
