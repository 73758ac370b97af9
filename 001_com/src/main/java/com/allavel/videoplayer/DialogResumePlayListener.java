/*
 * Dialog button handler that resumes playback by starting the activity's video view, whichever
 * button index it receives.
 */
package com.allavel.videoplayer;

import android.content.DialogInterface;

final class DialogResumePlayListener implements DialogInterface.OnClickListener {
	final VideoPlayerActivity activity;
	DialogResumePlayListener(VideoPlayerActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(
			DialogInterface dialog, int which) {
		activity.videoView.start();
	}
}
