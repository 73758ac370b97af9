/*
 * Negative-button listener of the playlist chooser that PlaylistHandler builds; a click only
 * cancels the dialog.
 */
package com.allavel.shortvideo.mv;

import android.content.DialogInterface;

final class CancelClickListener4 implements DialogInterface.OnClickListener {
	final PlaylistHandler owner;
	CancelClickListener4(PlaylistHandler playlistHandler) {
		super();
		owner = playlistHandler;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
