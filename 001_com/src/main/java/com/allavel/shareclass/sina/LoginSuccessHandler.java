/*
 * Chooses the screen after LoginTask ends without an exception. It acts only on an ApiResult under
 * "UserResult", which LoginTask stores for codes other than 1 and 3. For code 1 it opens the
 * activity named by the session token, or else callbackActivity after enabling auto sharing. Any
 * other code shows the server's message and falls back to NewUserLoginActivity.
 */
package com.allavel.shareclass.sina;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.allavel.common.async.SuccessCallback;
import com.allavel.user.NewUserLoginActivity;
import com.allavel.user.ApiResult;
import com.allavel.user.UserService;

import java.util.Map;

final class LoginSuccessHandler extends SuccessCallback {
	final AutoCreateLoginCallback outer;
	final Activity activity;

	LoginSuccessHandler(
			AutoCreateLoginCallback outer,
			Activity activity
			) {
		this.outer = outer;
		this.activity = activity;
	}

	@Override
	public final void onSuccess(Context context, Map<String, Object> result) {
		UserService userService = UserService.getInstance();
		Object userResult = result.get("UserResult");
		// The code-1 branch of LoginTask stores no result and has called restoreLogin; the code-3
		// branch stores a String and has opened UserInfoSupActivity. Only other codes are read here.
		if (!(userResult instanceof ApiResult)) {
			return;
		}
		ApiResult apiResult = (ApiResult) userResult;
		if (apiResult.getCode() == 1) {
			Toast.makeText(context, "登录成功!", Toast.LENGTH_SHORT)
					.show();
			// The session token value is used as an activity class name; null means none was set,
			// so the configured callbackActivity is used instead.
			String callBackAct = userService.getSessionToken();

			if (callBackAct == null) {
				outer.login.bindSyncShare();

				final Intent intent = new Intent();
				intent.setClassName(context, outer.login.callbackActivity);
				outer.login.startActivity(intent);
				activity.finish();
			} else {
				final Intent intent = new Intent();
				intent.setClassName(context, callBackAct);
				outer.login.startActivity(intent);
				activity.finish();
			}
		}else {
			// On the failure path, the server's own message text is shown before the user is sent
			// to NewUserLoginActivity.
			Toast.makeText(context, apiResult.getMessage(), Toast.LENGTH_SHORT)
			.show();
			final Intent intent = new Intent();
			intent.setClass(context, NewUserLoginActivity.class);
			outer.login.startActivity(intent);
			activity.finish();
		}
	}
}
