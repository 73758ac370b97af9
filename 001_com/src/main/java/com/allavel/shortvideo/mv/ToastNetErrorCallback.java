/*
 * Error callback for ContinuousPlayer that shows a short toast with fixed network-error text,
 * using the context it is given, whatever the exception.
 */
package com.allavel.shortvideo.mv;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.async.ErrorCallback;

final class ToastNetErrorCallback extends ErrorCallback {


	ToastNetErrorCallback(ContinuousPlayer continuousPlayer) {
		owner = continuousPlayer;
	}
	final ContinuousPlayer owner;
    
	@Override
	public final void onError(Context context, Exception e) {
		Toast.makeText(context, "网络问题请稍候再试!", Toast.LENGTH_SHORT).show();
	}
}
