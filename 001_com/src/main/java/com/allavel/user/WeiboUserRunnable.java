/*
 * Builds the user's profile and token map from a fresh AccessToken2 and passes it to the host's
 * callback on the UI thread.
 */
package com.allavel.user;

import java.util.HashMap;
import java.util.Map;

import weibo4j2.WeiboOauth2;
import weibo4j2.http.AccessToken2;
import weibo4j2.model.User;

final class WeiboUserRunnable implements Runnable {
	final AccessToken2 token;
	final WeiboTokenRunnable thread;

	WeiboUserRunnable(WeiboTokenRunnable thread, AccessToken2 token) {
		this.thread = thread;
		this.token = token;
	}

	@SuppressWarnings({ "unused", "deprecation" })
	public final void run() {
		// A failed exchange leaves no token, so it opens the main screen as without a callback.
		if (thread.host.callback != null && token != null) {
			// The user object from the token supplies the screen name and gender. The gender goes
			// through AuthorizeHelper.parseGender before it is stored.
			User weibo4jUser = token.getUser();
			Map<String, Object> result = new HashMap<String, Object>();
			result.put("username", weibo4jUser.getScreenName());
			result.put("sex", AuthorizeHelper.parseGender(weibo4jUser.getGender()));
			result.put("access_token", token.getAccessToken());
			// The user id is read from the static WeiboOauth2 field.
			result.put("userId", WeiboOauth2.userId);
			// Share type "1" matches the tag used by TokenResultRunnable for the same provider.
			result.put("shareType", "1");
			result.put("sina_access_expireIn", token.getExpireIn());
			thread.host.callback.onAuthResult(thread.host.activity, result);
		}else{
			UserService.getInstance().openMainScreen(thread.host.activity);
		}
	}
}
