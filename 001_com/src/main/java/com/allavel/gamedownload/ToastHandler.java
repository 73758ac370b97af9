/*
 * Shows the String carried in each message's obj as a short toast, using the service as context;
 * the message's what code is not examined.
 */
package com.allavel.gamedownload;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class ToastHandler extends Handler {
	final GameDownloadService service;
	
	ToastHandler(GameDownloadService service) {
		super();
		this.service = service;
	}
	
	@Override
	public final void handleMessage(Message message) {
		String text = (String) message.obj;
		Toast toast = Toast.makeText(this.service, text, Toast.LENGTH_SHORT);
		toast.show();
		super.handleMessage(message);
	}
}
