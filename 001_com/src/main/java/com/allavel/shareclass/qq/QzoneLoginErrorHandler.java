/*
 * Handles a failed Qzone run with a short network-failure toast; unlike the QQLogin error
 * handlers, it finishes no activity.
 */
package com.allavel.shareclass.qq;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.async.ErrorCallback;

final class QzoneLoginErrorHandler extends ErrorCallback
{
	private final AuthResultCallback callback;

	QzoneLoginErrorHandler(AuthResultCallback callback)
	{
		this.callback = callback;
	}

	@Override
	public final void onError(Context context, Exception exception)
	{
		Toast.makeText(context, "网络问题,登录失败", Toast.LENGTH_SHORT).show();
	}
}
