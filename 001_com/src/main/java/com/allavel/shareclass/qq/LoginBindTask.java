/*
 * Background task that logs in with a type-2 share account through UserService.loginByShareMap and
 * acts on the result code. Code 3 opens UserInfoSupActivity with the share credentials. Code 1
 * restores the login and syncs shares. Other codes are stored under "UserResult" for the success
 * callback. Each path finishes the given activity and returns 0.
 */
package com.allavel.shareclass.qq;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.allavel.common.async.Task;
import com.allavel.user.ApiResult;
import com.allavel.user.UserInfoSupActivity;
import com.allavel.user.UserService;

import java.util.Map;

final class LoginBindTask extends Task
{
	private final QQLogin login;
	private final String userId;
	private final Map shareMap;
	private final Activity activity;
	private final String accessToken;
	private final String accessTokenSecret;
	private final String expireIn;

	LoginBindTask(QQLogin login, String userId, Map shareMap, Activity activity, String accessToken, String accessTokenSecret, String expireIn)
	{
		this.login = login;
		this.userId = userId;
		this.shareMap = shareMap;
		this.activity = activity;
		this.accessToken = accessToken;
		this.accessTokenSecret = accessTokenSecret;
		this.expireIn = expireIn;
	}

	@Override
	public final int execute(Context context, Map<String, Object> map)
	{
		UserService userService = UserService.getInstance();
		// The user id also serves as the share name, and the app's package name and this activity
		// go along with the share map.
		ApiResult result = userService.loginByShareMap(this.userId, 2, this.shareMap, this.login.getApplication().getPackageName(), this.activity);
		if (result.getCode() == 3)
		{
			// The extras use the same keys as the auth maps, so UserInfoSupActivity receives the
			// share type, name and tokens.
			Intent intent = new Intent();
			intent.setClass(this.login.getApplication(), UserInfoSupActivity.class);
			intent.putExtra("sharetype", 2);
			intent.putExtra("sharename", this.userId);
			intent.putExtra("access_token", this.accessToken);
			intent.putExtra("access_token_secret", this.accessTokenSecret);
			intent.putExtra("sina_access_expireIn", this.expireIn);
			this.login.startActivity(intent);
			// Storing an empty string instead of an ApiResult lets the success handlers see this
			// case and return early.
			putResult("UserResult", "");
			this.activity.finish();
			return 0;
		}
		if (result.getCode() == 1)
		{
			// Code 1 stores nothing under "UserResult"; the login is restored and shares are
			// synced here instead of in the success callback.
			userService.restoreLogin(this.activity);
			this.login.bindSyncShare();
			this.activity.finish();
			return 0;
		}
		// Only other codes, for example 4, reach the success callback as an ApiResult.
		putResult("UserResult", result);
		this.activity.finish();
		return 0;
	}
}
