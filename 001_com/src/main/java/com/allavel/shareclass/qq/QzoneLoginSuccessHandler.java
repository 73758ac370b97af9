/*
 * Success callback for QzoneBindTask that returns early unless "UserResult" holds an ApiResult. On
 * code 1 it toasts success, saves the type-5 share token and opens either the session target or
 * qzoneLogin's callback activity. Codes 4, 2 and any other code each show a bind failure toast. It
 * never calls finish, so the activity launches the next screen itself.
 */
package com.allavel.shareclass.qq;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.allavel.common.async.SuccessCallback;
import com.allavel.user.ApiResult;
import com.allavel.user.UserService;

import java.util.Map;

final class QzoneLoginSuccessHandler extends SuccessCallback
{
	private final AuthResultCallback callback;
	private final UserService userService;
	private final String userId;
	private final Activity activity;
	private final String accessToken;
	private final String expireIn;

	QzoneLoginSuccessHandler(AuthResultCallback callback, UserService userService, String userId, Activity activity, String accessToken, String expireIn)
	{
		this.callback = callback;
		this.userService = userService;
		this.userId = userId;
		this.activity = activity;
		this.accessToken = accessToken;
		this.expireIn = expireIn;
	}

	@Override
	public final void onSuccess(Context context, Map<String, Object> map)
	{
		UserService service = UserService.getInstance();
		// Code 3 stores an empty string and has opened UserInfoSupActivity; code 1 stores nothing
		// and the task has done its work. Only other codes leave an ApiResult.
		Object userResult = map.get("UserResult");
		if (!(userResult instanceof ApiResult))
		{
			return;
		}
		ApiResult result = (ApiResult)userResult;
		if (result.getCode() == 1)
		{
			Toast.makeText(context, "登录成功!", Toast.LENGTH_SHORT).show();
			this.userService.saveShareToken(5, this.userId, this.activity, this.accessToken, this.expireIn);
			// A non-null session token names the next activity class; null leads to a share sync
			// and qzoneLogin's callbackActivity.
			String target = service.getSessionToken();
			if (target == null)
			{
				this.callback.listener.receiver.qzoneLogin.bindSyncShare();
				Intent callbackIntent = new Intent();
				callbackIntent.setClassName(context, this.callback.listener.receiver.qzoneLogin.callbackActivity);
				this.activity.startActivity(callbackIntent);
				return;
			}
			Intent targetIntent = new Intent();
			targetIntent.setClassName(context, target);
			this.activity.startActivity(targetIntent);
			return;
		}
		// Per the toast, code 4 means this Qzone account is already bound; the type name comes
		// from getShareTypeName(5).
		if (result.getCode() == 4)
		{
			Toast.makeText(context, "您绑定的" + UserService.getShareTypeName(5) + "已经被绑定过,绑定失败 !", Toast.LENGTH_SHORT).show();
			return;
		}
		// Per the toast, code 2 means the user has already bound this share.
		if (result.getCode() == 2)
		{
			Toast.makeText(context, "您已经绑定过该分享,绑定失败", Toast.LENGTH_SHORT).show();
			return;
		}
		// Any other code, for example 0, gets the generic bind failure toast.
		Toast.makeText(context, "绑定失败", Toast.LENGTH_SHORT).show();
	}
}
