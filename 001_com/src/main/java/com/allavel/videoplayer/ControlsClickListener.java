/*
 * Click handler that seeks the player backward, makes sure message 0 is queued on the activity's
 * handler, and then restarts the controls' auto-hide timer.
 */
package com.allavel.videoplayer;

import android.view.View;

final class ControlsClickListener implements View.OnClickListener {
	final HardVideoPlayerActivity activity;

	ControlsClickListener(HardVideoPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.videoView.seekBack();
		// Message 0 is sent only when none is already pending, so a click never adds a second one
		// to the queue.
		if (!activity.handler.hasMessages(0)) {
			activity.handler.sendEmptyMessage(0);
		}
		activity.scheduleHide();
	}
}
