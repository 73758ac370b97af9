/*
 * Worker thread that posts an empty message with what set to 0 to the download activity's handler,
 * so the handler processes it on its own looper thread.
 */
package com.allavel.shortvideo.mv;

import android.os.Message;

final class SendMessageThread extends Thread {

	final DownloadServiceActivity activity;
	SendMessageThread(DownloadServiceActivity activity) {
		this.activity=activity;
	}
	
	@Override
	public void run() {
		Message msg = Message.obtain(activity.handler);
        msg.what = 0;
        msg.sendToTarget();
	}

}
