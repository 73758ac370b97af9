/*
 * Replay button of the playback error dialog. It plays the activity's currentIndex entry again and
 * leaves the activity open.
 */
package com.allavel.videoplayer;

import android.content.DialogInterface;

final class ReplayClickListener implements
		android.content.DialogInterface.OnClickListener {
	ReplayClickListener(PlaybackErrorListener paramPlaybackErrorListener) {
		this.errorListener = paramPlaybackErrorListener;
	}

	final PlaybackErrorListener errorListener;

	public final void onClick(DialogInterface paramDialogInterface,
			int paramInt) {
		this.errorListener.activity
				.playEpisode(this.errorListener.activity.currentIndex);
	}
}
