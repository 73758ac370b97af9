/*
 * Handles a click in a choice dialog by closing the dialog and restarting playback at the clicked
 * position, which is passed straight to resetAndPlay.
 */
package com.allavel.videoplayer;

import android.content.DialogInterface;
import android.util.Log;

final class ChoiceDismissListener implements DialogInterface.OnClickListener {
	ChoiceDismissListener(KanbaVideoPlayerActivity activity) {
		this.activity = activity;
	}

	final KanbaVideoPlayerActivity activity;

	@Override
	public final void onClick(DialogInterface di, int which) {
		Log.d("DIALOG", "DISMISS");
		di.dismiss();
		activity.resetAndPlay(which);
	}
}
