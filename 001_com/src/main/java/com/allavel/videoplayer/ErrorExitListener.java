/*
 * Error-dialog button handler that ends the player screen with a cancelled result, reaching the
 * activity through the VideoPlayerErrorListener that built the dialog.
 */
package com.allavel.videoplayer;

import android.app.Activity;
import android.content.DialogInterface;

final class ErrorExitListener implements DialogInterface.OnClickListener {
	final VideoPlayerErrorListener activity;
	ErrorExitListener(VideoPlayerErrorListener activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(
			DialogInterface dialog, int whichButton) {
		activity.activity.setResult(Activity.RESULT_CANCELED);
		activity.activity.finish();
	}
}
