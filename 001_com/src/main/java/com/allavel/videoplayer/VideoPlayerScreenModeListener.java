/*
 * Called by VideoView when its controls are toggled, it switches the player's scale: applyScale(0)
 * when fullScreen is set, applyScale(1) otherwise.
 */
package com.allavel.videoplayer;

final class VideoPlayerScreenModeListener implements VideoView.ControlVisibilityListener {
	final VideoPlayerActivity activity;
	VideoPlayerScreenModeListener(VideoPlayerActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void toggleControls() {
		if (activity.fullScreen) {
			activity.applyScale(0);
		}
		else {
			activity.applyScale(1);
		}
	}
}
