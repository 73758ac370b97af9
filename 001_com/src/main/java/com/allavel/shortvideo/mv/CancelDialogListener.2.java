package com.allavel.shortvideo.mv;

import android.content.DialogInterface;

/**
 * The negative button of the playlist chooser; it cancels the dialog.
 */
final class CancelDialogListener implements
		android.content.DialogInterface.OnClickListener {
	final AddToPlaylistHandler owner;
	
	CancelDialogListener(AddToPlaylistHandler playlistHandler) {
		owner = playlistHandler;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
