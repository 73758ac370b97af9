/*
 * Background task that calls UserService.register with the entered credentials and 0 as the third
 * argument. It stores the ApiResult under UserResult for RegSuccessCallback and always returns 0.
 */
package com.allavel.user;

import android.content.Context;

import com.allavel.common.async.Task;

import java.util.Map;

final class RegTask extends Task
{
	final String			username;
	final String			password;
	final RegClickListener	listener;

	RegTask(RegClickListener regclicklistener, String username, String password)
	{
		super();
		listener = regclicklistener;
		this.username = username;
		this.password = password;
	}

	@Override
	public final int execute(Context context, Map<String, Object> state)
	{
		ApiResult userResult = UserService.getInstance().register(username, password, 0, context);
		putResult("UserResult", userResult);
		return 0;
	}
}
