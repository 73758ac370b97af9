/*
 * Receives the OAuth result map when a share account is being bound. It turns the token fields
 * into strings, with absent keys becoming empty strings. It then starts a TaskRunner whose
 * BindTask sends the request, while BindSuccessCallback and BindErrorCallback react when it
 * completes.
 */
package com.allavel.shareclass.renren;

import android.app.Activity;

import com.allavel.common.async.TaskRunner;
import com.allavel.user.OAuthResultCallback;
import com.allavel.user.UserService;

import java.util.Map;

final class BindShareListener implements OAuthResultCallback {
	final RenrenLogin login;
	final int shareType;
	
	BindShareListener(RenrenLogin login, int shareType) {
		this.login = login;
		this.shareType = shareType;
	}
	
	@Override
	public final void onAuthResult(Activity activity, Map<String, Object> result) {
		String accessToken = result.get("access_token") == null ? "" : result.get("access_token").toString();
		String tokenSecret = result.get("access_token_secret") == null ? "" : result.get("access_token_secret").toString();
		String userId = result.get("userId") == null ? "" : result.get("userId").toString();
		String expireIn = result.get("sina_access_expireIn") == null ? "" : result.get("sina_access_expireIn").toString();
		UserService userService = UserService.getInstance();
		
		TaskRunner taskRunner = new TaskRunner(activity);
		taskRunner.setTitle("绑定中,请稍等...");
	    taskRunner.setTask(new BindTask(this, userId, accessToken, tokenSecret, expireIn));
	    // The success callback is given the user id, token and expiry directly because it saves
	    // them locally after a successful bind; the secret goes only into the bind request.
	    taskRunner.setSuccessCallback(new BindSuccessCallback(this, userService, activity, userId, accessToken, expireIn));
	    taskRunner.setErrorCallback(new BindErrorCallback(this, activity));
	    taskRunner.execute();
	}
	
}
