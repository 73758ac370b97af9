/*
 * Runs on the UI thread after the token exchange. With both a callback and a token, it packs the
 * token fields into a map and calls onAuthResult; otherwise it returns to the main screen.
 */
package com.allavel.shareclass.sina;

import com.allavel.common.Logger;
import com.allavel.user.UserService;

import java.util.HashMap;
import java.util.Map;

import weibo4j2.WeiboOauth2;
import weibo4j2.http.AccessToken2;

final class TokenResultRunnable implements Runnable {
	final TokenFetchThread fetcher;
	final AccessToken2 token;

	TokenResultRunnable(TokenFetchThread fetcher, AccessToken2 token){
		this.fetcher = fetcher;
		this.token = token;
	}

	@Override
	public final void run() {
		if (fetcher.client.callback != null && token != null) {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("user", token.getUser());
			Logger.logError("dev", "uer----"+token.getUser());
			params.put("access_token", token.getAccessToken());
			// The user id comes from a static field on WeiboOauth2, not from the token object, and
			// the share type goes in as the string "1".
			params.put("userId", WeiboOauth2.userId);
			params.put("shareType", "1");
			params.put("sina_access_expireIn", token.getExpireIn());
			fetcher.client.callback.onAuthResult(fetcher.client.activity, params);
		} else {
			UserService userService = UserService.getInstance();
			userService.openMainScreen(fetcher.client.activity);
		}
	}
}
