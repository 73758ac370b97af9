/*
 * Receives the OAuth result map on the automatic account-creation path and hands it to a
 * background login. It pulls the token, secret, user id, expiry and optional User out of the map.
 * It then wires a TaskRunner with a LoginTask and with success and error callbacks, all sharing
 * this listener's login activity and share type.
 */
package com.allavel.shareclass.renren;

import android.app.Activity;

import com.allavel.common.async.TaskRunner;
import com.allavel.user.OAuthResultCallback;

import java.util.Map;

import test.java.com.renren.api.client.entity.User;

final class AutoCreateBindListener implements OAuthResultCallback {
	final RenrenLogin login;
	final int shareType;

	AutoCreateBindListener(RenrenLogin login, int shareType) {
		this.login = login;
		this.shareType = shareType;
	}

	@Override
	public final void onAuthResult(Activity activity, Map<String, Object> result) {
		// Each missing key becomes an empty string rather than null, so LoginTask always receives
		// non-null token strings; only the User may be null.
		String accessToken = result.get("access_token") == null ? "" : result.get("access_token").toString();
		String tokenSecret = result.get("access_token_secret") == null ? "" : result.get("access_token_secret").toString();
		String userId = result.get("userId") == null ? "" : result.get("userId").toString();
		String expireIn = result.get("sina_access_expireIn") == null ? "" : result.get("sina_access_expireIn").toString();
		User user = result.get("user") == null ? null : (User)result.get("user");
		
		TaskRunner taskRunner = new TaskRunner(activity);
		taskRunner.setTitle("登录中,请稍等...");
	    taskRunner.setTask(new LoginTask(this, userId, result, activity, user, accessToken, tokenSecret, expireIn));
	    taskRunner.setSuccessCallback(new LoginSuccessCallback(this, activity));
	    taskRunner.setErrorCallback(new LoginErrorCallback(this, activity));
	    taskRunner.execute();
	}
}
