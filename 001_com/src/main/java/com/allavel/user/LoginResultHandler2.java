/*
 * Success callback that reads the ApiResult left by the login task and routes the user. On code 1
 * it opens the screen whose class name is the session token; on any other code it shows the server
 * message and reopens the login screen.
 */
package com.allavel.user;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.allavel.common.async.SuccessCallback;

import java.util.Map;

final class LoginResultHandler2 extends SuccessCallback {

	final NewUserLoginActivity.SinaAuthListener parent;

	LoginResultHandler2(NewUserLoginActivity.SinaAuthListener parent) {
		this.parent = parent;
	}

	public final void onSuccess(Context context, Map<String, Object> data) {
		UserService us = UserService.getInstance();
		Object value = data.get("UserResult");
		// LoginResultTask has already opened the next screen for codes 1 and 3 and left no ApiResult.
		if (!(value instanceof ApiResult)) {
			return;
		}
		ApiResult result = (ApiResult) value;
		if (result.getCode() == 1) {
			Toast.makeText(context, "登录成功!", Toast.LENGTH_SHORT).show();
			String target = us.getSessionToken();
			// With no stored class name there is nowhere to go, so a successful login just closes
			// the login screen.
			if (target == null) {
				this.parent.activity.self.finish();
				return;
			}
			Intent i = new Intent();
			i.setClassName(context, target);
			this.parent.activity.startActivity(i);
			this.parent.activity.self.finish();
		} else {
			// Sends the user back to a fresh NewUserLoginActivity after the server's message, so
			// they can try again.
			Toast.makeText(context, result.getMessage(), Toast.LENGTH_SHORT).show();
			Intent i = new Intent();
			i.setClass(context, NewUserLoginActivity.class);
			this.parent.activity.startActivity(i);
			this.parent.activity.self.finish();
		}
	}
}
