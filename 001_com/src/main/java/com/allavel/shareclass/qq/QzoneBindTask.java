/*
 * Background task for Qzone share type 5 that binds or logs in, depending on the isBind flag it
 * reaches through callback.listener.receiver.qzoneLogin. Code 3 opens UserInfoSupActivity with the
 * credentials. Code 1 saves the share token, then either finishes the activity on login or posts a
 * message to qzoneLogin's handler on bind, and restores the login. Other codes are stored under
 * "UserResult". It returns 0 in every case.
 */
package com.allavel.shareclass.qq;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.allavel.common.async.Task;
import com.allavel.user.ApiResult;
import com.allavel.user.UserInfoSupActivity;
import com.allavel.user.UserService;

import java.util.Map;

final class QzoneBindTask extends Task
{
	private final AuthResultCallback callback;
	private final String userId;
	private final String accessToken;
	private final String accessTokenSecret;
	private final String expireIn;
	private final Map shareMap;
	private final Activity activity;
	private final UserService userService;

	QzoneBindTask(AuthResultCallback callback, String userId, String accessToken, String accessTokenSecret, String expireIn, Map shareMap, Activity activity, UserService userService)
	{
		this.callback = callback;
		this.userId = userId;
		this.accessToken = accessToken;
		this.accessTokenSecret = accessTokenSecret;
		this.expireIn = expireIn;
		this.shareMap = shareMap;
		this.activity = activity;
		this.userService = userService;
	}

	@Override
	public final int execute(Context context, Map<String, Object> map)
	{
		UserService service = UserService.getInstance();
		ApiResult result;
		// The bind path passes the type name and token parts to bindShareAccount with a null
		// argument; the login path sends the whole auth map to loginByShareMap.
		if (this.callback.listener.receiver.qzoneLogin.isBind)
			result = service.bindShareAccount(5, UserService.getShareTypeName(5), this.userId, null, context, this.accessToken, this.accessTokenSecret, this.expireIn);
		else
			result = service.loginByShareMap(this.userId, 5, this.shareMap, this.activity.getApplication().getPackageName(), this.activity);
		if (result.getCode() == 3)
		{
			Intent intent = new Intent();
			intent.setClass(this.activity.getApplication(), UserInfoSupActivity.class);
			// The extras use the same keys as the type-2 tasks, but with share type 5.
			intent.putExtra("sharetype", 5);
			intent.putExtra("sharename", this.userId);
			intent.putExtra("access_token", this.accessToken);
			intent.putExtra("access_token_secret", this.accessTokenSecret);
			intent.putExtra("sina_access_expireIn", this.expireIn);
			this.activity.startActivity(intent);
			// The empty string makes QzoneLoginSuccessHandler return without any toast.
			putResult("UserResult", "");
			this.activity.finish();
		}
		else if (result.getCode() == 1)
		{
			// The token is saved under the auth flow's user id before either branch runs.
			this.userService.saveShareToken(5, this.userId, this.activity, this.accessToken, this.expireIn);
			if (!this.callback.listener.receiver.qzoneLogin.isBind)
			{
				this.activity.finish();
			}
			else
			{
				// On bind the activity stays open; Message.obtain ties the message to qzoneLogin's
				// handler, and sendToTarget queues the success text there.
				Message message = Message.obtain(this.callback.listener.receiver.qzoneLogin.handler);
				message.obj = "绑定成功";
				message.sendToTarget();
			}
			// restoreLogin runs on both the bind path and the login path, after the token is
			// saved.
			service.restoreLogin(this.activity);
		}
		else
		{
			// Only codes other than 1 and 3 reach the success handler as an ApiResult.
			putResult("UserResult", result);
		}
		return 0;
	}
}
