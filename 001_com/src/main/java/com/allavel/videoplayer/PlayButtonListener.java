package com.allavel.videoplayer;

import android.view.View;

/**
 * Click handler for the play button; it mirrors the pause listener but calls play().
 */
final class PlayButtonListener implements View.OnClickListener {
	final SoftVideoPlayerActivity activity;

	PlayButtonListener(SoftVideoPlayerActivity paramVideoPlayer) {
		this.activity = paramVideoPlayer;
	}

	public final void onClick(View paramView) {
		this.activity.videoView.play();
		// Only queue message 0 when none is pending, so repeated clicks don't stack duplicates.
		if (!this.activity.hideHandler.hasMessages(0)) {
			this.activity.hideHandler.sendEmptyMessage(0);
		}

		activity.scheduleHideController();
	}
}
