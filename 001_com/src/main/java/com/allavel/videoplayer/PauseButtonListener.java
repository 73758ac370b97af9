package com.allavel.videoplayer;

import android.view.View;

/**
 * Click handler for the rewind button; it jumps 30 s back, then keeps the hide handler and the
 * auto-hide timer running.
 */
final class PauseButtonListener implements View.OnClickListener {
	final SoftVideoPlayerActivity activity;

	PauseButtonListener(SoftVideoPlayerActivity paramVideoPlayer) {
		this.activity = paramVideoPlayer;
	}

	public final void onClick(View paramView) {
		this.activity.videoView.seekBack();
		// Only queue message 0 when none is pending, so repeated clicks don't stack duplicate
		// messages.
		if (!this.activity.hideHandler.hasMessages(0)) {
			this.activity.hideHandler.sendEmptyMessage(0);
		}

		activity.scheduleHideController();
	}
}
