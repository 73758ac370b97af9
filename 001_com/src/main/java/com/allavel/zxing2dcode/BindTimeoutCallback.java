/*
 * Error callback of the bind task runner: for any reported exception, whatever its kind, it opens
 * the shared bind error dialog with a fixed network message.
 */
package com.allavel.zxing2dcode;

import android.content.Context;

import com.allavel.common.async.ErrorCallback;

final class BindTimeoutCallback extends ErrorCallback{
	final CaptureActivity activity;
	
	BindTimeoutCallback(final CaptureActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onError(Context context, Exception exception) {
		CaptureActivity.showBindErrorDialog(activity, context, 
				"验证绑定机器码超时,请检查网络状态");
	}
}
