/*
 * Handles the RegTask result. Code 1 stores the password and username in the UserService
 * singleton, shows a toast and a notification through UserMessageManager, and finishes the
 * registration activity. Code 0 shows the server's message.
 */
package com.allavel.user;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.async.SuccessCallback;
import com.allavel.user.message.UserMessageManager;

import java.util.Map;

final class RegSuccessCallback extends SuccessCallback
{
	final String			password;
	final String			username;
	final RegClickListener	listener;

	RegSuccessCallback(RegClickListener regclicklistener, String password, String username)
	{
		super();
		listener = regclicklistener;
		this.password = password;
		this.username = username;
	}

	@Override
	public final void onSuccess(Context context, Map<String, Object> data)
	{
		UserService userService = UserService.getInstance();
		ApiResult userResult = (ApiResult) data.get("UserResult");

		if (userResult.getCode() == 1)
		{
			userService.setPassword(password);
			userService.setUsername(username);
			Toast.makeText(context, "注册成功", Toast.LENGTH_SHORT).show();

			UserMessageManager.getInstance();
			UserMessageManager.showNotification(context);

			listener.activity.finish();
		}
		else if (userResult.getCode() == 0)
		{
			// Any other code leaves the screen unchanged and shows no message.
			Toast.makeText(context, userResult.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}
}
