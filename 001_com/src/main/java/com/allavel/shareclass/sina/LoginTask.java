/*
 * Runs the background half of the Sina login. It calls UserService.loginByShareMap with share type
 * 1 and the whole OAuth map, then branches on the returned code. Code 3 opens UserInfoSupActivity
 * prefilled with the share identity, profile and token fields. Code 1 restores the login locally,
 * and any other code passes the ApiResult on to LoginSuccessHandler. Every branch finishes the
 * hosting activity.
 */
package com.allavel.shareclass.sina;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.allavel.common.Logger;
import com.allavel.common.async.Task;
import com.allavel.user.UserInfoSupActivity;
import com.allavel.user.ApiResult;
import com.allavel.user.UserService;

import java.util.Map;

import weibo4j2.model.User;

final class LoginTask extends Task {
	final AutoCreateLoginCallback outer;
	final String userId;
	/**
	 * The OAuth result map handed to AutoCreateLoginCallback, forwarded unchanged to the server
	 * login call.
	 */
	final Map params;
	final Activity activity;
	final User user;
	final String accessToken;
	final String tokenSecret;
	final String expireIn;

	LoginTask(
			AutoCreateLoginCallback outer,
			String userId,
			Map params,
			Activity activity,
			User user,
			String accessToken,
			String tokenSecret,
			String expireIn
			) {
		this.outer = outer;
		this.userId = userId;
		this.params = params;
		this.activity = activity;
		this.user = user;
		this.accessToken = accessToken;
		this.tokenSecret = tokenSecret;
		this.expireIn = expireIn;
	}

	@Override
	public final int execute(Context context, Map<String, Object> result) {
		UserService userService = UserService.getInstance();
		Logger.logError("dev", "userid--ok--"+userId);
		ApiResult apiResult = userService.loginByShareMap(userId, 1,
				params, outer.login.getApplication().getPackageName(), activity);
		// code 3: no account is bound to this share account yet, ask for the user's details
		if (apiResult.getCode() == 3) {
			Intent intent = new Intent();
			intent.setClass(outer.login.getApplication(),
					UserInfoSupActivity.class);
			intent.putExtra("sharetype", 1);
			intent.putExtra("sharename", userId);
			if (user != null) {
				intent.putExtra("sharenickname", user.getScreenName());

				// A gender of "f" becomes the female label and any other non-blank value becomes
				// the male label; a null or blank value goes into the intent unchanged.
				String gender = user.getGender();
				if (gender != null && gender.trim().length() > 0) {
					if (gender.equals("f")) {
						gender = "女";
					} else {
						gender = "男";
					}
				}
				intent.putExtra("sharegender", gender);
			}
			intent.putExtra("access_token", accessToken);
			intent.putExtra("access_token_secret", tokenSecret);
			intent.putExtra("sina_access_expireIn", expireIn);
			outer.login.startActivity(intent);

			// An empty string rather than an ApiResult, so LoginSuccessHandler ignores this
			// outcome.
			putResult("UserResult", "");
			activity.finish();
		} else if (apiResult.getCode() == 1) {
			userService.restoreLogin(activity);
			activity.finish();
		} else {
			putResult("UserResult", apiResult);
			activity.finish();
		}

		return 0;
	}
}
