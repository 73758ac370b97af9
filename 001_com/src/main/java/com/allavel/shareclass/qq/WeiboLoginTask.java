/*
 * Background task that first sends the login's oauthResult to a tencent weibo API and reads fields
 * from the "data" object of the JSON reply. It then logs in with the type-2 share map through
 * UserService. Code 3 opens UserInfoSupActivity with the credentials, code 1 restores the login,
 * and other codes are stored under "UserResult". Each path finishes login.activity and returns 0.
 */
package com.allavel.shareclass.qq;

import android.content.Context;
import android.content.Intent;

import com.allavel.common.async.Task;
import com.allavel.user.ApiResult;
import com.allavel.user.UserInfoSupActivity;
import com.allavel.user.UserService;

import java.util.Map;

import org.json.JSONObject;

final class WeiboLoginTask extends Task
{
	private final QQLogin login;
	private final String userId;
	private final Map shareMap;
	private final String accessToken;
	private final String accessTokenSecret;
	private final String expireIn;

	WeiboLoginTask(QQLogin login, String userId, Map shareMap, String accessToken, String accessTokenSecret, String expireIn)
	{
		this.login = login;
		this.userId = userId;
		this.shareMap = shareMap;
		this.accessToken = accessToken;
		this.accessTokenSecret = accessTokenSecret;
		this.expireIn = expireIn;
	}

	@Override
	public final int execute(Context context, Map<String, Object> map)
	{
		UserService userService = UserService.getInstance();
		com.tencent.weibo.a.c weiboApi = new com.tencent.weibo.a.c("2.a");
		// response starts as the user id and is replaced by the API reply.
		String response = this.userId;
		try
		{
			// Any exception from the request or the parsing is printed and swallowed, so the login
			// below runs whatever the API does.
			response = weiboApi.a(this.login.oauthResult, "json");
			JSONObject data;
			// Parsing is skipped for a null or empty reply.
			if ((response != null) && (response.length() > 0))
			{
				// org.json's get throws JSONException when "data" is missing, and a non-object
				// value fails the cast; the catch absorbs both, as it does a missing key in the
				// getString calls.
				data = (JSONObject)new JSONObject(response).get("data");
				if (data != null)
				{
					data.getString("name");
					data.getString("nick");
					data.getString("sex");
					data.getString("location");
				}
			}
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
		}
		// This call passes login.activity, where LoginBindTask passes its own activity field.
		ApiResult result = userService.loginByShareMap(this.userId, 2, this.shareMap, this.login.getApplication().getPackageName(), this.login.activity);
		if (result.getCode() == 3)
		{
			Intent intent = new Intent();
			intent.setClass(this.login.getApplication(), UserInfoSupActivity.class);
			intent.putExtra("sharetype", 2);
			intent.putExtra("sharename", this.userId);
			intent.putExtra("access_token", this.accessToken);
			intent.putExtra("access_token_secret", this.accessTokenSecret);
			intent.putExtra("sina_access_expireIn", this.expireIn);
			this.login.startActivity(intent);
			// The empty string marks code 3 as handled, so the success handler returns early.
			putResult("UserResult", "");
			this.login.activity.finish();
			return 0;
		}
		if (result.getCode() == 1)
		{
			// Unlike LoginBindTask, code 1 here restores the login without calling bindSyncShare.
			userService.restoreLogin(this.login.activity);
			this.login.activity.finish();
			return 0;
		}
		// Other codes, for example 4, reach the success callback as an ApiResult.
		putResult("UserResult", result);
		this.login.activity.finish();
		return 0;
	}
}
