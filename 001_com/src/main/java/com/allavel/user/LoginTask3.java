/*
 * Background task that logs in with the entered username and password, using the activity's
 * loginType, and stores the ApiResult under UserResult for LoginSuccessCallback.
 */
package com.allavel.user;

import android.content.Context;

import com.allavel.common.Logger;
import com.allavel.common.async.Task;

import java.util.Map;

final class LoginTask3 extends Task
{

	final String			username;
	final String			password;
	final LoginClickListener	listener;

	LoginTask3(LoginClickListener onclicklistener, String username, String password)
	{
		super();
		listener = onclicklistener;
		this.username = username;
		this.password = password;
	}

	@Override
	public final int execute(Context context, Map<String, Object> state)
	{
		ApiResult userResult = UserService.getInstance().loginByPassword(username, password,
				listener.activity.loginType, context);
		Logger.verbose(listener.activity.TAG, "login username:" + username
				+ " usersharetype:" + listener.activity.loginType);
		putResult("UserResult", userResult);
		// Returns 0 whatever the login outcome; success is decided later from the stored ApiResult
		// code.
		return 0;
	}
}
