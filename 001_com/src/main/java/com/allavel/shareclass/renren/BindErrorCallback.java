/*
 * Reports a failed bind task with a short toast and closes the activity that hosted the
 * authorization, which ends the bind flow.
 */
package com.allavel.shareclass.renren;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.allavel.common.async.ErrorCallback;

final class BindErrorCallback extends ErrorCallback {
	final BindShareListener listener;
	final Activity activity;

	BindErrorCallback(BindShareListener listener, Activity activity) {
		this.listener = listener;
		this.activity = activity;
	}

	@Override
	public final void onError(Context context, Exception exception) {
		Toast.makeText(context, "网络问题,绑定失败", Toast.LENGTH_SHORT).show();
		activity.finish();
	}
}
