/*
 * Background task that registers the new account and binds it to the share account held on
 * UserRegBindActivity, using shareUsername, sharePassword and shareType. It stores the ApiResult
 * under UserResult.
 */
package com.allavel.user;

import android.content.Context;

import com.allavel.common.async.Task;

import java.util.Map;

final class RegBindTask extends Task
{
	final String				username;
	final String				password;
	final RegBindClickListener	listener;

	RegBindTask(RegBindClickListener regbindclicklistener, String username, String password)
	{
		super();
		listener = regbindclicklistener;
		this.username = username;
		this.password = password;
	}

	@Override
	public final int execute(Context context, Map<String, Object> state)
	{
		ApiResult userResult = UserService.getInstance().autoBindShare(username, password,
				listener.activity.shareUsername, listener.activity.sharePassword,
				listener.activity.shareType, context, 1);
		putResult("UserResult", userResult);
		// Returns 0 regardless; RegBindSuccessCallback decides from the result code.
		return 0;
	}
}
