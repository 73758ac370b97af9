/*
 * Back button of the playback error dialog. It reaches the activity through the
 * PlaybackErrorListener that built the dialog, sets result 0 and finishes it.
 */
package com.allavel.videoplayer;

import android.content.DialogInterface;

final class ExitClickListener implements
		android.content.DialogInterface.OnClickListener {
	ExitClickListener(PlaybackErrorListener paramPlaybackErrorListener) {
		this.errorListener = paramPlaybackErrorListener;
	}

	final PlaybackErrorListener errorListener;

	public final void onClick(DialogInterface paramDialogInterface,
			int paramInt) {
		this.errorListener.activity.setResult(0);
		this.errorListener.activity.finish();
	}
}
