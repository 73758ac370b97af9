/*
 * Error callback for the sync-settings task: any exception shows a network failure toast and
 * leaves the current screen and its selection untouched.
 */
package com.allavel.user;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.async.ErrorCallback;

final class SyncFailureHandler extends ErrorCallback {

	SyncFailureHandler(SyncShareClickListener listener) {
		this.listener = listener;
	}

	@Override
	public final void onError(Context context, Exception ex) {
		Toast.makeText(context, "网络问题,同步设置失败", Toast.LENGTH_SHORT).show();
	}

	final SyncShareClickListener listener;
}
