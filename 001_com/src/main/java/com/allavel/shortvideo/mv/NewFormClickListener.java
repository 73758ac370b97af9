package com.allavel.shortvideo.mv;

import android.content.DialogInterface;
import android.os.Message;

final class NewFormClickListener implements android.content.DialogInterface.OnClickListener {
	NewFormClickListener(MusicFormHandler handler) {
		this.handler=handler;
	}

	@Override
	/** Sets up a new form name. */
	public void onClick(DialogInterface dialog, int which) {
		// Dialog 3 is shown first so that nameInput may exist before the generated name is
		// posted.
		handler.activity.showDialog(3);
		if (handler.activity.nameInput != null) {
			Message message = Message.obtain(handler.activity.handler); 
			message.what = 4; 
			// The name is generated on the calling UI thread and delivered through handler as
			// code 4.
			message.obj = MusicFormService.getNextNewDirectoryName(handler.activity.context); 
			message.sendToTarget();
		}
	}
	
	private MusicFormHandler handler;
}
