/*
 * Positive-button handler of the two-button, partner-specific error dialog; it reloads the current
 * chapterIndex, the same action as ErrorNeutralRetryListener.
 */
package com.allavel.videoplayer;

import android.content.DialogInterface;

final class ErrorRetryListener implements DialogInterface.OnClickListener {
	final VideoPlayerErrorListener activity;
	ErrorRetryListener(VideoPlayerErrorListener activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(
			DialogInterface dialog, int whichButton) { 
		// try again with current selections
    	activity.activity.loadChapter(activity.activity.chapterIndex);
	}
}
