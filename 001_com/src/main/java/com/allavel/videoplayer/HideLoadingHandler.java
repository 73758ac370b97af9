/*
 * Handler that hides the activity's operation view on any message it receives, whatever its what
 * code or payload.
 */
package com.allavel.videoplayer;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * 取消状态信息板
 * */
final class HideLoadingHandler extends Handler {
	final KanbaVideoPlayerActivity activity;

	HideLoadingHandler(KanbaVideoPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		activity.operationView.setVisibility(View.GONE);
	}

}
