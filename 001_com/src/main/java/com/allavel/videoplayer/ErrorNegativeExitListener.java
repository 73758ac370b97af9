/*
 * Negative-button handler of the three-button error dialog; like ErrorExitListener, it finishes
 * the player activity with a cancelled result.
 */
package com.allavel.videoplayer;

import android.app.Activity;
import android.content.DialogInterface;

final class ErrorNegativeExitListener implements DialogInterface.OnClickListener {
	final VideoPlayerErrorListener activity;
	ErrorNegativeExitListener(VideoPlayerErrorListener activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(
			DialogInterface dialog, int which) {
		activity.activity.setResult(Activity.RESULT_CANCELED);
		activity.activity.finish();
	}
}
