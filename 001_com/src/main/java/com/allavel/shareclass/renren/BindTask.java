/*
 * Runs on the TaskRunner's background side to send the bind request for the share account, passing
 * the share type and its display name along with the tokens. The ApiResult is stored under
 * "UserResult" for BindSuccessCallback to read.
 */
package com.allavel.shareclass.renren;

import android.content.Context;

import com.allavel.common.async.Task;
import com.allavel.user.ApiResult;
import com.allavel.user.UserService;

import java.util.Map;

final class BindTask extends Task {
	final BindShareListener listener;
	final String userId;
	final String accessToken;
	final String accessTokenSecret;
	final String expireIn;

	BindTask(BindShareListener listener, String userId, String accessToken, String accessTokenSecret, String expireIn) {
		this.listener = listener;
		this.userId = userId;
		this.accessToken = accessToken;
		this.accessTokenSecret = accessTokenSecret;
		this.expireIn = expireIn;
	}

	@Override
	public final int execute(Context context, Map<String, Object> result) {
		final UserService userService = UserService.getInstance();
		final ApiResult rs = userService.bindShareAccount(
				listener.shareType,
				UserService.getShareTypeName(listener.shareType), userId,
				null, context, accessToken, accessTokenSecret, expireIn);
		putResult("UserResult", rs);
		// Returns 0 whatever the server answered; the outcome is carried only by the stored
		// result.
		return 0;
	}
	
}
