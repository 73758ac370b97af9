package com.allavel.videoplayer;

/**
 * Video view callback that overrides nothing and only keeps the activity reference.
 */
final class EmptyVideoViewListener implements VitamioVideoView.VideoViewCallback {
	final SoftVideoPlayerActivity activity;

	EmptyVideoViewListener(SoftVideoPlayerActivity paramVideoPlayer) {
		this.activity = paramVideoPlayer;
	}
}
