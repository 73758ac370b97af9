package com.allavel.shortvideo.mv;

import android.content.DialogInterface;

/**
 * Cancels the dialog it is attached to.
 */
final class CancelDialogListener implements DialogInterface.OnClickListener {

	final MusicActivity activity;

	CancelDialogListener(MusicActivity passedInactivity) {
		activity = passedInactivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
