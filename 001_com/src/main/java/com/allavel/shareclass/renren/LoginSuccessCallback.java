/*
 * Handles the result LoginTask leaves under "UserResult" once the background login completes. Only
 * a stored ApiResult reaches the branches. Code 1 routes onward based on the session token, and
 * any other code shows the server's message and opens the regular login screen.
 */
package com.allavel.shareclass.renren;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.allavel.common.Logger;
import com.allavel.common.async.SuccessCallback;
import com.allavel.user.ApiResult;
import com.allavel.user.NewUserLoginActivity;
import com.allavel.user.UserService;

import java.util.Map;

final class LoginSuccessCallback extends SuccessCallback {
	final AutoCreateBindListener listener;
	final Activity activity;

	LoginSuccessCallback(AutoCreateBindListener listener, Activity activity) {
		this.listener = listener;
		this.activity = activity;
	}

	@Override
	public final void onSuccess(Context context, Map<String, Object> result) {
		final UserService userService = UserService.getInstance();

		// Code 3 stores an empty string and code 1 nothing: the task has done its work.
		if (!(result.get("UserResult") instanceof ApiResult)) {
			return;
		}
		ApiResult rs = (ApiResult) result.get("UserResult");
		if (rs.getCode() == 1) {
			Toast.makeText(context, "登录成功!", Toast.LENGTH_SHORT).show();
			String sessionToken = userService.getSessionToken();
			// A null session token sends the user to callbackActivity after enabling auto sharing;
			// otherwise the token string itself is used as the target class name.
			if (sessionToken == null) {
				try {
					Logger.verbose(RenrenLogin.TAG, "bindSyncShare!!");
					UserService userService1 = UserService.getInstance();
					userService1.setAutoShare(userService1.getUsername(),
							"1,2,3,4,5", listener.login.activity);
				} catch (Exception e) {
					e.printStackTrace();
				}

				Intent i = new Intent();
				i.setClassName(context, listener.login.callbackActivity);
				listener.login.startActivity(i);
				activity.finish();
			} else {
				Intent i = new Intent();
				i.setClassName(context, sessionToken);
				listener.login.startActivity(i);
				activity.finish();
			}
		} else {
			// The server's message becomes the toast text before the user falls back to the
			// regular login screen.
			Toast.makeText(context, rs.getMessage(), Toast.LENGTH_SHORT).show();
			Intent i = new Intent();
			i.setClass(context, NewUserLoginActivity.class);
			listener.login.startActivity(i);
			activity.finish();
		}
	}

}
