/*
 * Background task that logs in with the username, password and usersharetype taken from the state
 * map. It then copies those three values into the results beside the ApiResult stored under
 * UserResult.
 */
package com.allavel.user;

import android.content.Context;

import com.allavel.common.async.Task;

import java.util.Map;

final class SessionLoginTask extends Task
{
	final UserService	service;

	SessionLoginTask(UserService userservice)
	{
		super();
		service = userservice;
	}

	@Override
	public final int execute(Context context, Map<String, Object> state)
	{
		String username = (String) state.get("username");
		String password = (String) state.get("password");
		String usersharetype = (String) state.get("usersharetype");

		ApiResult result = UserService.getInstance().loginByPassword(username, password,
				Integer.parseInt(usersharetype), context);

		putResult("UserResult", result);
		putResult("username", username);
		putResult("password", password);
		putResult("usersharetype", usersharetype);
		return 0;
	}
}
