/*
 * Success callback for the login task: it reads the ApiResult stored under "UserResult". On code 1
 * it saves the share type and auto-share action, then routes to the target activity. Any other
 * code clears the stored credentials and reopens the login screen with the same target.
 */
package com.allavel.user;

import android.content.Context;
import android.content.Intent;

import com.allavel.common.Logger;
import com.allavel.common.async.SuccessCallback;

import java.util.Map;

final class LoginSuccessHandler extends SuccessCallback {

	LoginSuccessHandler(UserService manager) {
		this.manager = manager;
	}

	@Override
	public final void onSuccess(Context context, Map data) {
		// The task must have put an ApiResult here; a missing entry throws a NullPointerException
		// at getCode below.
		ApiResult result = (ApiResult) data.get("UserResult");
		data.get("username");
		data.get("password");
		String usersharetype = (String) data.get("usersharetype");
		UserService userService = UserService.getInstance();
		if (result.getCode() == 1) {
			// On success usersharetype must be a numeric string, because Integer.parseInt throws
			// on null or non-numeric text.
			userService.setUserShareType(Integer.parseInt(usersharetype));
			UserService.setAutoShareAction(UserService.autoShareAction);
			Logger.verbose("UserService", "login success " + result.getCode());
			// A target class inside com.allavel.ssmapp is launched directly by name. A target
			// under com.allavel.shortvideo.mv goes through UserActivity, with the target passed as
			// callbackActivityClassName.
			if (manager.targetActivityClassName != null
					&& manager.targetActivityClassName.indexOf("com.allavel.ssmapp") != -1) {
				Intent _intent = new Intent();
				_intent.setClassName(context,
						manager.targetActivityClassName);
				context.startActivity(_intent);
			}
			else if (manager.targetActivityClassName != null
					&& manager.targetActivityClassName
							.indexOf("com.allavel.shortvideo.mv") != -1) {
				String callbackClass = manager.targetActivityClassName
						.substring(0, manager.targetActivityClassName
								.lastIndexOf("."));

				Intent nIntent = new Intent();
				nIntent.setClass(context, UserActivity.class);
				nIntent.putExtra("callbackActivityClassName",
						manager.targetActivityClassName);
				context.startActivity(nIntent);
			}else {
				// A null target, or one that matches neither package, opens UserActivity with no
				// extras.
				Intent intent = new Intent();
				intent.setClass(context, UserActivity.class);
				context.startActivity(intent);
			}
		}else {
			// Failure clears the username, password, share type and auto-share action, so a later
			// login starts from none of them.
			userService.setUsername(null);
			userService.setPassword(null);
			userService.setUserShareType(0);
			UserService.setAutoShareAction(null);
			Logger.verbose("UserService", "login failed " + result.getCode());
			Intent intent = new Intent();
			intent.setClass(context, NewUserLoginActivity.class);
			intent.putExtra("callBackActivity", manager.targetActivityClassName);
			context.startActivity(intent);
		}
	}

	final UserService manager;
}
