/*
 * Positive-button listener for the name chooser: it opens dialog 3 and, when the name input
 * exists, posts what 4 to handler2 with the next new directory name from MusicFormService.
 */
package com.allavel.shortvideo.mv;

import android.content.DialogInterface;
import android.os.Message;

final class CreatePlaylistDialogListener implements
		DialogInterface.OnClickListener {
	final ShortvideoMessageHandler handler;

	CreatePlaylistDialogListener(
			ShortvideoMessageHandler shortvideomessagehandler) {
		super();
		handler = shortvideomessagehandler;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		handler.activity.showDialog(3);
		// While formNameInput is still null, no hint message is sent and the dialog opens without
		// one.
		if (handler.activity.formNameInput != null) {
			Message message = Message.obtain(handler.activity.handler2);
			message.what = 4;
			message.obj = MusicFormService
					.getNextNewDirectoryName(handler.activity.activity);
			message.sendToTarget();
		}
	}
}
