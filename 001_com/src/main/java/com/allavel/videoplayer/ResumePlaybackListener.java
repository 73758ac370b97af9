/*
 * Resumes playback in the activity's video view when a dialog button is pressed, whichever button
 * it was.
 */
package com.allavel.videoplayer;

import android.content.DialogInterface;

final class ResumePlaybackListener implements DialogInterface.OnClickListener {

	final HardVideoPlayerActivity activity;

	ResumePlaybackListener(HardVideoPlayerActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		activity.videoView.start();
	}
}
