package com.allavel.videoplayer;

import android.view.View;

/**
 * Forward handler for the hard player; it jumps 30 s ahead and keeps the hide handler and
 * scheduleHide timer running.
 */
final class HardPlayerClickListener implements View.OnClickListener {
	HardPlayerClickListener(HardVideoPlayerActivity paramVideoPlayer) {
		this.activity = paramVideoPlayer;
	}

	final HardVideoPlayerActivity activity;

	public final void onClick(View paramView) {
		this.activity.videoView.seekForward();
		// Only queue message 0 when none is pending.
		if (!this.activity.handler.hasMessages(0)) {
			this.activity.handler.sendEmptyMessage(0);
		}
		activity.scheduleHide();
	}
}
