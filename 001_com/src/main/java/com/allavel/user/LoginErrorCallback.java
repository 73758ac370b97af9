/*
 * Error callback for the password login task; it shows a fixed toast and uses neither the
 * exception nor the stored listener.
 */
package com.allavel.user;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.async.ErrorCallback;

final class LoginErrorCallback extends ErrorCallback
{

	final LoginClickListener	listener;

	LoginErrorCallback(LoginClickListener onclicklistener)
	{
		super();
		listener = onclicklistener;
	}

	@Override
	public final void onError(Context context, Exception error)
	{
		Toast.makeText(context, "网络问题,登录失败", Toast.LENGTH_SHORT).show();
	}
}
