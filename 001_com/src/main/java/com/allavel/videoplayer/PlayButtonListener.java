package com.allavel.videoplayer;

import android.view.View;

/**
 * Click handler for the forward button; it mirrors the rewind listener but jumps 30 s ahead.
 */
final class PlayButtonListener implements View.OnClickListener {
	final SoftVideoPlayerActivity activity;

	PlayButtonListener(SoftVideoPlayerActivity paramVideoPlayer) {
		this.activity = paramVideoPlayer;
	}

	public final void onClick(View paramView) {
		this.activity.videoView.seekForward();
		// Only queue message 0 when none is pending, so repeated clicks don't stack duplicates.
		if (!this.activity.hideHandler.hasMessages(0)) {
			this.activity.hideHandler.sendEmptyMessage(0);
		}

		activity.scheduleHideController();
	}
}
