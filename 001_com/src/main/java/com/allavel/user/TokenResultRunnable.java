/*
 * Turns an OAuthThread token into the callback's result map on the UI thread, or falls back to the
 * main screen.
 */
package com.allavel.user;

import java.util.HashMap;
import java.util.Map;

import weibo4j2.WeiboOauth2;
import weibo4j2.http.AccessToken2;

final class TokenResultRunnable implements Runnable {
	final AccessToken2 token;
	final OAuthThread thread;

	TokenResultRunnable(OAuthThread thread, AccessToken2 token) {
		this.thread = thread;
		this.token = token;
	}

	public final void run() {
		// A missing callback or a failed exchange, with a null token, both lead to the main
		// screen.
		if (thread.client.callback != null && token != null) {
			Map<String, Object> result = new HashMap<String, Object>();
			result.put("user", token.getUser());
			result.put("access_token", token.getAccessToken());
			// The user id comes from the static field on WeiboOauth2, not from the token.
			result.put("userId", WeiboOauth2.userId);
			// Share type "1" tags results from this provider.
			result.put("shareType", "1");
			result.put("sina_access_expireIn", token.getExpireIn());
			thread.client.callback.onAuthResult(thread.client.activity, result);
		} else {
			UserService.getInstance().openMainScreen(thread.client.activity);
		}
	}
}
