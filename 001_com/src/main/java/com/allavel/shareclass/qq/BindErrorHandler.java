/*
 * Handles a failed bind run by showing a short network-failure toast and finishing the QQLogin
 * activity, which closes the bind screen.
 */
package com.allavel.shareclass.qq;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.async.ErrorCallback;

final class BindErrorHandler extends ErrorCallback
{
	private final QQLogin login;

	BindErrorHandler(QQLogin login)
	{
		this.login = login;
	}

	@Override
	public final void onError(Context context, Exception exception)
	{
		Toast.makeText(context, "网络问题,绑定失败", Toast.LENGTH_SHORT).show();
		this.login.activity.finish();
	}
}
