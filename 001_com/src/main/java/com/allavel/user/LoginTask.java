/*
 * Background task that logs in with username and password through the UserService singleton,
 * passing the activity's loginCounter along. It stores the ApiResult under "UserResult" for
 * LoginResultHandler.
 */
package com.allavel.user;

import android.content.Context;

import com.allavel.common.Logger;
import com.allavel.common.async.Task;

import java.util.Map;

final class LoginTask extends Task {

	final NewUserLoginActivity activity;
	final String username;
	final String password;

	LoginTask(NewUserLoginActivity activity, String username, String password) {
		this.activity = activity;
		this.username = username;
		this.password = password;
	}

	@Override
	public final int execute(Context context, Map<String, Object> data) {
		UserService session = UserService.getInstance();
		// loginCounter is read when the task runs, not when it is built, so a change in between is
		// what gets sent.
		ApiResult result = session.loginByPassword(this.username, this.password,
				this.activity.loginCounter, context);

		Logger.verbose("NewUserLoginActivity", "login username:" + this.username
				+ " usersharetype:" + this.activity.loginCounter);
		this.putResult("UserResult", result);
		return 0;
	}

}
