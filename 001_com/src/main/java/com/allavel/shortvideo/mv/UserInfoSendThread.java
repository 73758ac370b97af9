/*
 * Sends historyItems, possibly null, to dataHandler with code 2. That handler's code-2 branch
 * shows either the picker or the new-playlist dialog.
 */
package com.allavel.shortvideo.mv;

import android.os.Message;

final class UserInfoSendThread extends Thread {
	final UserInfoCallback outer;
	
	UserInfoSendThread(UserInfoCallback userCallback) {
		outer = userCallback;
	}

	@Override
	public final void run() {
		Message message = Message.obtain(outer.activity.dataHandler);
		message.what = 2;
		message.obj = outer.activity.historyItems;
		message.sendToTarget();
	}

}
