/*
 * Dialog handler that closes the dialog and loads a chapter, using the clicked value as the
 * chapter index, which fits a list dialog where that value is the row position.
 */
package com.allavel.videoplayer;

import android.content.DialogInterface;

import com.allavel.common.Logger;

final class VideoPlayerDialogDismissListener implements DialogInterface.OnClickListener {
	final VideoPlayerActivity activity;
	VideoPlayerDialogDismissListener(VideoPlayerActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(
			DialogInterface dialog, int whichButton) {
		Logger.debug("DIALOG", "DISMISS");
		dialog.dismiss();
    	activity.loadChapter(whichButton);
	}
}
