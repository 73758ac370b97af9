/*
 * Button handler on the form picker. It opens dialog 3 for a new form name and, when the name
 * input exists, posts what 4 with the next suggested name so that TopMessageHandler sets it as the
 * input's hint.
 */
package com.allavel.shortvideo.mv;

import android.content.DialogInterface;
import android.os.Message;

final class MusicformAddListener implements DialogInterface.OnClickListener {

	final TopMessageHandler handler;
	
	MusicformAddListener(TopMessageHandler handler){
		this.handler=handler;
	}
	
	@Override
	public void onClick(DialogInterface v, int whichButton) {
		handler.activity.showDialog(3);
		if (handler.activity.musicFormNameInput != null) {
			Message msg = Message.obtain(handler.activity.refreshHandler);
			msg.what=4;
			msg.obj=MusicFormService.getNextNewDirectoryName(handler.activity.host);
			msg.sendToTarget();
		}
	}
}
