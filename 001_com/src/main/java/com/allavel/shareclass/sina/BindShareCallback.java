/*
 * Links a Sina share account to the app account once OAuth returns. onAuthResult first saves the
 * token locally through UserService, then runs a BindTask in the background, and
 * BindSuccessHandler or BindErrorHandler turns the outcome into a toast and a screen change.
 * Because the token is saved before the server call, it stays stored even if the bind then fails.
 */
package com.allavel.shareclass.sina;

import android.app.Activity;

import com.allavel.common.async.TaskRunner;
import com.allavel.user.OAuthResultCallback;
import com.allavel.user.UserService;

import java.util.Map;

final class BindShareCallback implements OAuthResultCallback {
	final SinaLogin login;
	/**
	 * The share type read from the launching intent, 1 when absent; it is passed to token storage
	 * and is used by BindTask and BindSuccessHandler to name the share.
	 */
	final int shareType;

	BindShareCallback(
			SinaLogin login,
			int shareType
			) {
		this.login = login;
		this.shareType = shareType;
	}

	@Override
	public final void onAuthResult(Activity activity, Map<String, Object> params) {
		String access_token = params.get("access_token") == null ? "": params.get(
				"access_token").toString();
		String access_token_secret = params.get("access_token_secret") == null ? ""
				: params.get("access_token_secret").toString();
		String userId = params.get("userId") == null ? "" : params.get(
				"userId").toString();
		String expires_in = params.get("sina_access_expireIn") == null ? ""
				: params.get("sina_access_expireIn").toString();

		UserService userService = UserService.getInstance();
		// With no one logged in, the token is keyed by the share-side userId; otherwise it is
		// keyed by the current username.
		if (!UserService.isLoggedIn(activity)){
			userService.saveShareToken(shareType, userId, activity,
					access_token, expires_in);
		}else{
			userService.saveShareToken(shareType, userService.getUsername(), activity,
					access_token, expires_in);
		}

		TaskRunner taskRunner = new TaskRunner(activity);
		taskRunner.setTitle("绑定中,请稍等...");

		taskRunner.setTask(new BindTask(this, userId, access_token, access_token_secret, expires_in));
		taskRunner.setSuccessCallback(new BindSuccessHandler(this, activity));
		taskRunner.setErrorCallback(new BindErrorHandler(this, activity));

		// BindSuccessHandler syncs the shares and opens the callback activity on success.
		taskRunner.execute();
	}
}
