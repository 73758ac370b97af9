/*
 * Static state shared across ad screens: the image to show and the callback told when the
 * full-screen ad closes.
 */
package com.adwhirl.handler;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

public final class MessageDispatcher {
	public static Bitmap adImage;
	public static Handler.Callback callback = null;

	public static void dispatchMessage() {
		Message msg = new Message();
		msg.what = 1;
		// callback starts null and must be assigned before this runs.
		callback.handleMessage(msg);
	}
}
