/*
 * Opens dialog 3 to name a new playlist and, if its name input exists, asks the handler to fill
 * the hint with the next unused playlist name.
 */
package com.allavel.shortvideo.mv;

import android.content.DialogInterface;
import android.os.Message;

final class NewPlaylistClickListener implements
		android.content.DialogInterface.OnClickListener {
	final AddToPlaylistHandler handler;
	
	NewPlaylistClickListener(AddToPlaylistHandler playlistHandler) {
		handler = playlistHandler;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		handler.activity.showDialog(3);
		if (handler.activity.musicFormNameInput != null) {
			// The name is delivered as message 4 through dataHandler, so the hint is applied when
			// that handler processes the message, after this click returns.
			Message message = Message.obtain(handler.activity.dataHandler);
			message.what = 4;
			message.obj = MusicFormService.getNextNewDirectoryName(handler.activity.activity);
			message.sendToTarget();
		}
	}
}
