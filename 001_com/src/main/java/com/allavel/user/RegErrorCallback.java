/*
 * Error callback for RegTask; it shows a fixed registration-failure toast and uses neither the
 * exception nor the listener.
 */
package com.allavel.user;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.async.ErrorCallback;

final class RegErrorCallback extends ErrorCallback
{

	final RegClickListener	listener;

	RegErrorCallback(RegClickListener regclicklistener)
	{
		super();
		listener = regclicklistener;
	}

	@Override
	public final void onError(Context context, Exception error)
	{
		Toast.makeText(context, "网络问题,注册失败", Toast.LENGTH_SHORT).show();
	}
}
