/*
 * Worker thread that loads the conversation with the activity's fromUser off the main thread and
 * reports the result back through the activity's handler.
 */
package com.allavel.user.message;

import android.content.Context;
import android.os.Message;

import java.util.List;

final class LoadMessagesThread extends Thread {
	final UserMessageDetailActivity activity;
	final boolean clearExisting;
	
	LoadMessagesThread(UserMessageDetailActivity paramUserMessageDetailActivity,
			boolean paramBoolean) {
		this.activity = paramUserMessageDetailActivity;
		this.clearExisting = paramBoolean;
	}

	@Override
	public final void run() {
		// Because the message is obtained for the handler, sendToTarget delivers it on that
		// handler's thread.
		Message localMessage = Message
				.obtain(this.activity.handler);
		try {
			UserMessageManager localUserMessageManager = UserMessageManager
					.getInstance();
			String str1 = this.activity.fromUser;
			// a non-numeric message type ends up in the error branch
			Integer.parseInt(this.activity.messageType);
			Context localContext = this.activity.activity;
			List localList = localUserMessageManager
					.loadConversation(str1, localContext);
			// Code 0 tells the receiver to clear the list before adding, and code 1 to append;
			// these match MessageHandler's cases.
			if (this.clearExisting)
				localMessage.what = 0;
			else
				localMessage.what = 1;
			localMessage.obj = localList;
		} catch (Exception e) {
			// Any exception from the load sends code 2 with no list attached.
			localMessage.what = 2;
		}
		localMessage.sendToTarget();
	}
}
