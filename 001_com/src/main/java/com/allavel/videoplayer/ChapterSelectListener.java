/*
 * Handles a tap on a dialog list item by closing the dialog and asking the activity to replay from
 * the tapped item's index.
 */
package com.allavel.videoplayer;

import android.content.DialogInterface;
import android.util.Log;

final class ChapterSelectListener implements DialogInterface.OnClickListener {

	final HardVideoPlayerActivity activity;
	
	ChapterSelectListener(HardVideoPlayerActivity activity) {
		this.activity = activity;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		Log.d("DIALOG", "DISMISS");
		dialog.dismiss();
		activity.replay(which);
	}
}
