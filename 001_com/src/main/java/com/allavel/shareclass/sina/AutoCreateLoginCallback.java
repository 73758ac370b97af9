/*
 * Turns the token map delivered after OAuth into a background login. onAuthResult copies each
 * expected key to a string, empty when the key is absent, and also takes the optional User object.
 * It then runs a LoginTask under a progress dialog through TaskRunner, and LoginSuccessHandler or
 * LoginErrorHandler decides which screen comes next.
 */
package com.allavel.shareclass.sina;

import android.app.Activity;

import com.allavel.user.OAuthResultCallback;
import com.allavel.common.async.TaskRunner;

import java.util.Map;

import weibo4j2.model.User;

final class AutoCreateLoginCallback implements OAuthResultCallback {
	/**
	 * The owning activity; the task and both handlers reach its application, startActivity and
	 * callbackActivity through this field.
	 */
	final SinaLogin login;

	AutoCreateLoginCallback(
			SinaLogin login) {
		this.login = login;
	}

	@Override
	public final void onAuthResult(Activity activity, Map<String, Object> params) {
		String access_token = params.get("access_token") == null ? "": params
				.get("access_token").toString();
		String access_token_secret = params.get("access_token_secret") == null ? ""
				: params.get("access_token_secret").toString();
		String userId = params.get("userId") == null ? "" : params.get(
				"userId").toString();
		String expires_in = params.get("sina_access_expireIn") == null ? ""
				: params.get("sina_access_expireIn").toString();
		User user = params.get("user") == null ? null : (User) params
				.get("user");
		TaskRunner taskRunner = new TaskRunner(activity);
		taskRunner.setTitle("登录中,请稍等...");

		taskRunner.setTask(new LoginTask(this, userId, params, activity, user,
				access_token, access_token_secret, expires_in));
		taskRunner.setSuccessCallback(new LoginSuccessHandler(this, activity));
		taskRunner.setErrorCallback(new LoginErrorHandler(this, activity));

		taskRunner.execute();
		return;
	}

}
