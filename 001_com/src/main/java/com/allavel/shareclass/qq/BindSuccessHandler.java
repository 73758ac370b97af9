/*
 * Handles a finished bind run for share type 2 by reading the ApiResult stored under "UserResult".
 * On code 1 it saves the token, syncs shares and opens the login's callback activity. Codes 4, 2
 * and any other code each show a matching failure toast. Every path finishes the QQLogin activity.
 */
package com.allavel.shareclass.qq;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.allavel.common.async.SuccessCallback;
import com.allavel.user.ApiResult;
import com.allavel.user.UserService;

import java.util.Map;

final class BindSuccessHandler extends SuccessCallback
{
	private final QQLogin login;
	private final UserService userService;
	private final String userName;
	private final String accessToken;
	private final String expireIn;

	BindSuccessHandler(QQLogin login, UserService userService, String userName, String accessToken, String expireIn)
	{
		this.login = login;
		this.userService = userService;
		this.userName = userName;
		this.accessToken = accessToken;
		this.expireIn = expireIn;
	}

	@Override
	public final void onSuccess(Context context, Map<String, Object> map)
	{
		UserService.getInstance();
		// The entry must be an ApiResult; a missing entry gives null, and getCode then throws
		// NullPointerException.
		ApiResult result = (ApiResult)map.get("UserResult");
		if (result.getCode() == 1)
		{
			Toast.makeText(context, "绑定成功!", Toast.LENGTH_SHORT).show();
			// When no user is logged in, the token is saved under the auth flow's user name;
			// otherwise it is saved under the logged-in user's name.
			if (!UserService.isLoggedIn(this.login.activity))
				this.userService.saveShareToken(2, this.userName, this.login.activity, this.accessToken, this.expireIn);
			else
				this.userService.saveShareToken(2, this.userService.getUsername(), this.login.activity, this.accessToken, this.expireIn);
			// Shares are synced only after the token has been saved.
			this.login.bindSyncShare();
			Intent intent = new Intent();
			// callbackActivity is a class name string, resolved against context's package.
			intent.setClassName(context, this.login.callbackActivity);
			this.login.startActivity(intent);
			this.login.activity.finish();
			return;
		}
		// Per the toast, code 4 means this share account is already bound elsewhere.
		if (result.getCode() == 4)
		{
			Toast.makeText(context, "您绑定的" + UserService.getShareTypeName(2) + "已经被绑定过,绑定失败 !", Toast.LENGTH_SHORT).show();
			this.login.activity.finish();
			return;
		}
		// Per the toast, code 2 means the user has already bound this share.
		if (result.getCode() == 2)
		{
			Toast.makeText(context, "您已经绑定过该分享,绑定失败", Toast.LENGTH_SHORT).show();
			this.login.activity.finish();
			return;
		}
		// Any other code, for example 0, gets the generic failure toast.
		Toast.makeText(context, "绑定失败", Toast.LENGTH_SHORT).show();
		this.login.activity.finish();
	}
}
