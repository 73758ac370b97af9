/*
 * Performs the share-account login in the TaskRunner's background step and picks the next screen.
 * Code 3 opens the profile-completion activity with the share identity and tokens, plus nickname,
 * gender and birthday for share type 4 when a User is present. Code 1 restores the login and
 * enables auto sharing, and other results are stored for LoginSuccessCallback. Every branch
 * finishes the hosting activity, and the task always returns 0.
 */
package com.allavel.shareclass.renren;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.allavel.common.Logger;
import com.allavel.common.async.Task;
import com.allavel.user.ApiResult;
import com.allavel.user.UserInfoSupActivity;
import com.allavel.user.UserService;

import java.util.Map;

import test.java.com.renren.api.client.entity.User;

final class LoginTask extends Task {
	final AutoCreateBindListener listener;
	final String userId;
	final Map authResult;
	final Activity activity;
	final User user;
	final String accessToken;
	final String accessTokenSecret;
	final String expireIn;

	LoginTask(AutoCreateBindListener listener, String userId, Map authResult,
			Activity activity, User user, String accessToken,
			String accessTokenSecret, String expireIn) {
		this.listener = listener;
		this.userId = userId;
		this.authResult = authResult;
		this.activity = activity;
		this.user = user;
		this.accessToken = accessToken;
		this.accessTokenSecret = accessTokenSecret;
		this.expireIn = expireIn;
	}

	@Override
	public final int execute(Context context, Map<String, Object> result) {
		final UserService userService = UserService.getInstance();
		// The server receives the whole auth map and the app's package name along with the share
		// account id and type.
		final ApiResult loginResult = userService.loginByShareMap(userId,
				listener.shareType, authResult, listener.login.getApplication()
						.getPackageName(), activity);
		if (loginResult.getCode() == 3) {
			Intent i = new Intent();
			i.setClass(listener.login.getApplication(),
					UserInfoSupActivity.class);
			i.putExtra("sharetype", listener.shareType);
			i.putExtra("sharename", userId);
			if (listener.shareType == 4 && user != null) {
				i.putExtra("sharenickname", user.getUsername());
				String gender = user.getSex();
				// A gender of "0" maps to 女 and any other non-blank value to 男; a null or blank
				// value becomes an empty string.
				if(gender != null && gender.trim().length()>0){
					if(gender.equals("0")){
						gender = "女";
					}else{
						gender = "男";
					}
				}else{
					gender = "";
				}
				i.putExtra("sharegender", gender);
				
				String birth = user.getBirthday();
				// Only a birthday starting with "17" is rewritten: the text after that prefix is
				// kept and "19" is put in front, so "1785-03-01" becomes "1985-03-01".
				if(birth != null && birth.trim().length() > 0 && birth.startsWith("17")){
					birth = "19" + birth.substring(birth.indexOf("17") + 2, birth.length());
				}
				
				i.putExtra("sharebirth", birth);
			}
			i.putExtra("access_token", accessToken);
			i.putExtra("access_token_secret", accessTokenSecret);
			i.putExtra("sina_access_expireIn", expireIn);
			listener.login.startActivity(i);
			putResult("UserResult", "");
			activity.finish();
		} else if (loginResult.getCode() == 1) {
			userService.restoreLogin(activity);
			// Errors from setAutoShare are printed and swallowed so that the activity still
			// finishes.
			try {
				Logger.verbose(RenrenLogin.TAG,  "bindSyncShare!!");
				UserService userService1 = UserService.getInstance();
				userService1.setAutoShare(userService1.getUsername(),
						"1,2,3,4,5", listener.login.activity);
			} catch (Exception e) {
				e.printStackTrace();
			}
			activity.finish();
		} else {
			putResult("UserResult", loginResult);
			activity.finish();
		}
		return 0;
	}
}
