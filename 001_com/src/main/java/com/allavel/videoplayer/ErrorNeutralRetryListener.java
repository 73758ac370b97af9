/*
 * Neutral-button handler of the three-button error dialog that retries by reloading the chapter at
 * the activity's stored chapterIndex.
 */
package com.allavel.videoplayer;

import android.content.DialogInterface;

final class ErrorNeutralRetryListener implements DialogInterface.OnClickListener {
	final VideoPlayerErrorListener activity;
	ErrorNeutralRetryListener(VideoPlayerErrorListener activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(
			DialogInterface dialog, int which) {
		// try again with current selections
    	activity.activity.loadChapter(activity.activity.chapterIndex);
	}
}
