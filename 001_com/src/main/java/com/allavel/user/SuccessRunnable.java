/*
 * Builds the result map for a completed verify code login and hands it to the callback on the UI
 * thread.
 */
package com.allavel.user;

import com.allavel.common.Logger;
import com.allavel.user.share.QQWeiboService;

import java.util.HashMap;
import java.util.Map;

final class SuccessRunnable implements Runnable {
	final VerifyCodeRunnable task;
	final QQWeiboService service;
	final String accessToken;
	final String accessTokenSecret;
	final String userId;

	SuccessRunnable(VerifyCodeRunnable task, QQWeiboService service, 
			                 String accessToken, String accessTokenSecret, String userId) {
		this.task = task;
		this.service = service;
		this.accessToken = accessToken;
		this.accessTokenSecret = accessTokenSecret;
		this.userId = userId;
	}

	public final void run() {
		Map<String, Object> result = new HashMap<String, Object>();
		// "v" holds the verifier text split out of the page URL.
		result.put("v", task.parts[1]);
		result.put("user", service.getClient());
		result.put("access_token", accessToken);
		result.put("access_token_secret", accessTokenSecret);
		result.put("userId", userId);
		// Share type "2" marks a result from this verify code path.
		result.put("shareType", "2");
		
		// The token values are masked in the log; only the user id is printed.
		Logger.verbose(WeiboWebLoginHelper.tag, "@@@@@ access_token ***");
		Logger.verbose(WeiboWebLoginHelper.tag, "@@@@@ access_token_secret ***");
		Logger.verbose(WeiboWebLoginHelper.tag, "@@@@@ userId " + userId);
		
		// No null check is needed here, because VerifyCodeRunnable posts this runnable only when
		// the callback exists.
		task.client.callback.onAuthResult(task.client.activity, result);
	}
}
