/*
 * Handler that hides the activity's operation overlay whenever it receives a message, whatever its
 * code or payload.
 */
package com.allavel.videoplayer;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class HideViewHandler extends Handler {
	final HardVideoPlayerActivity activity;

    HideViewHandler(HardVideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
	public final void handleMessage(Message m) {
        this.activity.operationOverlay.setVisibility(View.GONE);
    }
}
