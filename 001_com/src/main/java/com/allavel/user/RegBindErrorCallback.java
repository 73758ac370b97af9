/*
 * Error callback for RegBindTask that shows a fixed registration-failure toast and uses neither
 * the exception nor the stored listener.
 */
package com.allavel.user;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.async.ErrorCallback;

final class RegBindErrorCallback extends ErrorCallback
{

	final RegBindClickListener	listener;

	RegBindErrorCallback(RegBindClickListener regbindclicklistener)
	{
		super();
		listener = regbindclicklistener;
	}

	@Override
	public final void onError(Context context, Exception error)
	{
		Toast.makeText(context, "网络问题,注册失败", Toast.LENGTH_SHORT).show();
	}
}
