/*
 * Carries out the background step of binding. It sends the share type, the share type's name, the
 * share user id and the token fields to UserService.bindShareAccount, then stores the returned
 * ApiResult under "UserResult" for BindSuccessHandler.
 */
package com.allavel.shareclass.sina;

import android.content.Context;

import com.allavel.common.async.Task;
import com.allavel.user.ApiResult;
import com.allavel.user.UserService;

import java.util.Map;

final class BindTask extends Task {
	final BindShareCallback outer;
	final String userId;
	final String accessToken;
	final String tokenSecret;
	final String expireIn;

	BindTask(
			BindShareCallback outer,
			String userId,
			String accessToken,
			String tokenSecret,
			String expireIn
			) {
		this.outer = outer;
		this.userId = userId;
		this.accessToken = accessToken;
		this.tokenSecret = tokenSecret;
		this.expireIn = expireIn;
	}

	@Override
	public final int execute(Context context, Map<String, Object> result) {
		UserService userService = UserService.getInstance();
		ApiResult apiResult = userService.bindShareAccount(outer.shareType, UserService
				.getShareTypeName(outer.shareType), userId, null, context,
				accessToken, tokenSecret, expireIn);
		putResult("UserResult", apiResult);
		// Returns 0 on every run; the bind outcome travels in the stored ApiResult code, which
		// BindSuccessHandler checks.
		return 0;
	}
}
