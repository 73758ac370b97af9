/*
 * Error callback for the sync task. It shows a short toast saying a network problem made the sync
 * setting fail and does not inspect the exception.
 */
package com.allavel.user;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.async.ErrorCallback;

final class SyncErrorHandler extends ErrorCallback {
	SyncErrorHandler(SyncClickListener dmb) {
		this.parent = dmb;
	}

	@Override
	public void onError(Context context, Exception e) {
		Toast.makeText(
						context,
						"网络问题,同步设置失败",
						Toast.LENGTH_SHORT).show();
	}

	final SyncClickListener parent;
}
