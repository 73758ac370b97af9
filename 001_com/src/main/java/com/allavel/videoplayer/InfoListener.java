/*
 * Pauses the player when buffering starts and restarts it when buffering ends. While a dialogPopup
 * is showing, it stays paused instead.
 */
package com.allavel.videoplayer;

import io.vov.vitamio.MediaPlayer;

final class InfoListener implements MediaPlayer.OnInfoListener {
	InfoListener(SoftVideoPlayerActivity paramVideoPlayer) {
		this.activity = paramVideoPlayer;
	}

	final SoftVideoPlayerActivity activity;

	public final boolean onInfo(io.vov.vitamio.MediaPlayer mediaPlayer, int what,
			int extra) {
		if (mediaPlayer != null) {
			switch (what) {
			case MediaPlayer.MEDIA_INFO_BUFFERING_START:
				mediaPlayer.pause();
				break;
			case MediaPlayer.MEDIA_INFO_BUFFERING_END:
				if (this.activity.dialogPopup == null) {
					mediaPlayer.start();
				} else {
					mediaPlayer.pause();
				}
				break;
			default:
				break;
			}
		}
		// Returns true for every info code, including the ones not handled above.
		return true;
	}
}
