/*
 * Dialog button listener that cancels the dialog it belongs to when clicked.
 */
package com.allavel.shortvideo.mv;

import android.content.DialogInterface;

final class CancelClickListener2 implements android.content.DialogInterface.OnClickListener {
	CancelClickListener2(MusicFormHandler handler) {
		this.handler=handler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
	
	private MusicFormHandler handler;
}
