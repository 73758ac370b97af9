/*
 * Shows a fixed network-failure toast when a bind request fails. onError does not inspect the
 * exception and does not use the stored listener.
 */
package com.allavel.shortvideo.mv;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.async.ErrorCallback;

final class BindErrorCallback extends ErrorCallback {
	final PrepaidShareBindListener host;
		
	BindErrorCallback(PrepaidShareBindListener bindListener) {
		host = bindListener;
	}

	@Override
	public final void onError(Context context, Exception exception) {
		Toast.makeText(context, "网络问题,绑定失败", Toast.LENGTH_SHORT).show();
	}
}
