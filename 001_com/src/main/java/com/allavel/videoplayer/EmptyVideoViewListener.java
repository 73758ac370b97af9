/*
 * Implements VideoViewListener without adding any methods and only keeps the activity reference.
 */
package com.allavel.videoplayer;

final class EmptyVideoViewListener implements VitamioVideoView.VideoViewListener {
	final SoftVideoPlayerActivity activity;

	EmptyVideoViewListener(SoftVideoPlayerActivity paramVideoPlayer) {
		this.activity = paramVideoPlayer;
	}
}
