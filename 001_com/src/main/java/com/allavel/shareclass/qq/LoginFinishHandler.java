/*
 * Success callback for a share login run, driven by the ApiResult under "UserResult". On code 1 it
 * toasts success and opens either the session's target class or the login's callback activity. Any
 * other code shows the server message and reopens NewUserLoginActivity. It finishes the activity
 * passed in, not login.activity.
 */
package com.allavel.shareclass.qq;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.allavel.common.async.SuccessCallback;
import com.allavel.user.ApiResult;
import com.allavel.user.NewUserLoginActivity;
import com.allavel.user.UserService;

import java.util.Map;

final class LoginFinishHandler extends SuccessCallback
{
	private final QQLogin login;
	private final Activity activity;

	LoginFinishHandler(QQLogin login, Activity activity)
	{
		this.login = login;
		this.activity = activity;
	}

	@Override
	public final void onSuccess(Context context, Map<String, Object> map)
	{
		UserService userService = UserService.getInstance();
		// Code 3 stores an empty string and code 1 nothing: the task has done its work.
		if (!(map.get("UserResult") instanceof ApiResult))
		{
			return;
		}
		ApiResult result = (ApiResult)map.get("UserResult");
		if (result.getCode() == 1)
		{
			Toast.makeText(context, "登录成功!", Toast.LENGTH_SHORT).show();
			// The session token is used as a class name; when it is null, shares are synced and
			// the login's callbackActivity is opened instead.
			String target = userService.getSessionToken();
			if (target == null)
			{
				this.login.bindSyncShare();
				Intent callbackIntent = new Intent();
				callbackIntent.setClassName(context, this.login.callbackActivity);
				this.login.startActivity(callbackIntent);
				this.activity.finish();
			}
			else
			{
				Intent targetIntent = new Intent();
				targetIntent.setClassName(context, target);
				this.login.startActivity(targetIntent);
				this.activity.finish();
			}
			return;
		}
		// A failure such as code 4 shows result.getMessage() unchanged, then sends the user back
		// to the login screen.
		Toast.makeText(context, result.getMessage(), Toast.LENGTH_SHORT).show();
		Intent loginIntent = new Intent();
		loginIntent.setClass(context, NewUserLoginActivity.class);
		this.login.startActivity(loginIntent);
		this.activity.finish();
	}
}
