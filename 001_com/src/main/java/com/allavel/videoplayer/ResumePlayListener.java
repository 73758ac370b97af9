/*
 * Resumes the activity's video view when its dialog button is pressed, whatever button index the
 * click reports.
 */
package com.allavel.videoplayer;

import android.content.DialogInterface;

final class ResumePlayListener implements DialogInterface.OnClickListener {
	ResumePlayListener(KanbaVideoPlayerActivity activity) {
		this.activity = activity;
	}

	final KanbaVideoPlayerActivity activity;

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.videoView.start();
	}
}
