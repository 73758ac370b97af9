/*
 * Success callback for the third-party login. When the login counter is non-zero, it reads the
 * "res" string. On "success" it saves the session's credentials, shows the success toast, opens
 * the next activity and closes the login screen.
 */
package com.allavel.user;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.allavel.AppResources;
import com.allavel.common.async.SuccessCallback;

import java.util.Map;

final class ShareLoginResultHandler extends SuccessCallback {

	final NewUserLoginActivity activity;

	ShareLoginResultHandler(NewUserLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(Context context, Map<String, Object> data) {
		UserService session = UserService.getInstance();

		// A zero counter makes the callback do nothing.
		if (this.activity.loginCounter != 0) {
			String result = (String) data.get("res");
			// With no "res" entry the callback returns silently. ShareLoginTask stores one only
			// when no share service is found.
			if (result == null) {
				return;
			}
			// Surrounding whitespace is ignored. Any text other than "success" or "loginfailed"
			// produces no feedback.
			if (result.trim().equals("success")) {
				NewUserLoginActivity.saveLoginInfo(this.activity, session.getUsername(), session.getPassword(), session.getUserShareType(),
						session.getNickname());

				Toast.makeText(this.activity.self, this.activity.getString(AppResources.StringResource.str_login_success),
						Toast.LENGTH_SHORT).show();
				Intent intent = new Intent();
				// A callback containing "com.allavel.ssmapp" wins. Otherwise the session token is
				// used as a class name, or UserActivity when it is null.
				if (this.activity.callBackActivity != null
						&& this.activity.callBackActivity.indexOf("com.allavel.ssmapp") != -1) {
					intent.setClassName(this.activity.self, this.activity.callBackActivity);
				} else {
					String sessionToken = session.getSessionToken();
					if (sessionToken == null) {
						intent.setClass(this.activity.self, UserActivity.class);
					} else {
						intent.setClassName(this.activity.self, sessionToken);
					}
				}

				// The next activity is started before the login screen finishes.
				this.activity.self.startActivity(intent);
				this.activity.self.finish();
			} else if (result.trim().equals("loginfailed")) {
				Toast.makeText(this.activity.self, "登录失败", Toast.LENGTH_SHORT).show();
			}
		}
	}

}
