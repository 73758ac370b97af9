/*
 * Watches each finished page in the OAuth web view for the redirect back to the app's callback
 * address. A "?code" URL starts the token exchange, an error redirect returns to the main screen,
 * and a denied login closes the activity. Any other page is only logged, and a load error shows a
 * toast and returns to the main screen.
 */
package com.allavel.shareclass.sina;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.allavel.common.Logger;
import com.allavel.user.UserService;
import com.allavel.user.OAuthResultCallback;

final class WeiboWebViewClient extends WebViewClient{
	final SinaLogin login;
	final int shareType;
	final Activity activity;
	final OAuthResultCallback callback;

	WeiboWebViewClient(SinaLogin login, int shareType,
			Activity activity, OAuthResultCallback callback) {
		this.login = login;
		this.shareType = shareType;
		this.activity = activity;
		this.callback = callback;
	}

	@Override
    public final void onPageFinished(final WebView view, final String url) {
		// the OAuth redirect carries the authorization code after "code="
		if (url.trim().startsWith("http://www.videoportal.example")
				&& url.trim().contains("?code")) {
			// The code is everything after the first "=" that follows the first "code": for
			// "...?code=abc", this step gives "=abc" and the next gives "abc".
			String accessTokenUrl = url
					.substring(url.indexOf("code") + 4);

			final String code = accessTokenUrl.substring(accessTokenUrl
					.indexOf("=") + 1);

			// Only share type 1 starts a token exchange; any other type gets a failure toast and
			// the activity closes.
			if(shareType == 1){
				Thread tft = new TokenFetchThread(this, code);
				tft.start();
			}else{
				Toast.makeText(activity, "网络问题,请稍候重试!", Toast.LENGTH_SHORT).show();
				activity.finish();
			}
		}else if (url.trim().startsWith("http://www.videoportal.example")
				&& url.trim().contains("error_uri")
				&& url.trim().contains("error=")) {
			UserService userService = UserService.getInstance();
			userService.openMainScreen(activity);
		}else if (url.trim().startsWith("http://www.videoportal.example")
				&& url.trim().contains("login_denied")
				&& url.trim().contains("error=")) {
			activity.finish();
		}else{
			Logger.verbose(SinaLogin.TAG, "shouldOverrideUrlLoading " + url);
		}
	}

	@Override
	public final void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		Toast.makeText(activity, "网络问题,请稍候重试!", Toast.LENGTH_SHORT).show();
		UserService userService = UserService.getInstance();
		userService.openMainScreen(activity);
	}
}
