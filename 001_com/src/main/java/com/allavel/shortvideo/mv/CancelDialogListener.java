/*
 * Dialog button handler that only cancels the dialog it belongs to; each constructor records which
 * owner built it and leaves the other field null.
 */
package com.allavel.shortvideo.mv;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {

	final MusicActivity activity;
	final AddToPlaylistHandler owner;

	CancelDialogListener(MusicActivity passedInactivity) {
		activity = passedInactivity;
		owner = null;
	}

	CancelDialogListener(AddToPlaylistHandler playlistHandler) {
		activity = null;
		owner = playlistHandler;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
