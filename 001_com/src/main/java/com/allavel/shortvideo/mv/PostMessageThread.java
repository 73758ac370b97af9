/*
 * Thread that sends the activity's current addFormNames to handler2 as message 2; Message.obtain
 * sets the target, so sendToTarget delivers it on the handler's thread.
 */
package com.allavel.shortvideo.mv;

import android.os.Message;

final class PostMessageThread extends Thread {
	final BuildListSuccessCallback owner;
	PostMessageThread(BuildListSuccessCallback buildListSuccessCallback) {
		owner = buildListSuccessCallback;
	}

	@Override
	public final void run() {
		Message message = Message.obtain(owner.activity.handler2);
		message.what = 2;
		message.obj = owner.activity.addFormNames;
		message.sendToTarget();
	}
}
