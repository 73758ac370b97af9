/*
 * Task body for the bind flow: it calls UserService.bindShareAccount with the share type, its name
 * and the tokens, then stores the ApiResult under "UserResult", where ShareBindSuccessHandler
 * reads it.
 */
package com.allavel.user;

import android.content.Context;

import com.allavel.common.async.Task;

import java.util.Map;

final class ShareBindTask extends Task {

	ShareBindTask(ShareBindCallback owner, String userId, String access_token, String access_token_secret, String access_expireIn) {
		this.owner = owner;
		this.userId = userId;
		this.access_token = access_token;
		this.access_token_secret = access_token_secret;
		this.access_expireIn = access_expireIn;
	}

	@Override
	public final int execute(Context context, Map data) {
		UserService shareSerivce = UserService.getInstance();
		ApiResult apiResult = shareSerivce.bindShareAccount(owner.shareType, UserService.getShareTypeName(owner.shareType), userId, null, context, access_token, access_token_secret, access_expireIn);
		putResult("UserResult", apiResult);
		// It returns 0 whatever the code, so the handler alone interprets the result.
		return 0;
	}

	final ShareBindCallback owner;
	final String userId;
	final String access_token;
	final String access_token_secret;
	final String access_expireIn;
}
