/*
 * Reports a failed login task with a short toast and closes the hosting activity, mirroring
 * BindErrorCallback on the auto-create path.
 */
package com.allavel.shareclass.renren;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.allavel.common.async.ErrorCallback;

final class LoginErrorCallback extends ErrorCallback {
	final AutoCreateBindListener listener;
	final Activity activity;

	LoginErrorCallback(AutoCreateBindListener listener, Activity activity) {
		this.listener = listener;
		this.activity = activity;
	}

	@Override
	public final void onError(Context context, Exception exception) {
		Toast.makeText(context, "网络问题,登录失败", Toast.LENGTH_SHORT).show();
		activity.finish();
	}
}
