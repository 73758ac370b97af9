/*
 * Handles a failed login run by showing a short network-failure toast and finishing the QQLogin
 * activity, which closes the login screen after the error.
 */
package com.allavel.shareclass.qq;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.async.ErrorCallback;

final class LoginErrorHandler extends ErrorCallback
{
	private final QQLogin login;

	LoginErrorHandler(QQLogin login)
	{
		this.login = login;
	}

	@Override
	public final void onError(Context context, Exception exception)
	{
		Toast.makeText(context, "网络问题,登录失败", Toast.LENGTH_SHORT).show();
		this.login.activity.finish();
	}
}
