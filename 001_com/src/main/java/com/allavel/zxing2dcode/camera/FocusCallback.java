package com.allavel.zxing2dcode.camera;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;

/**
 * Tells the handler, after a pause, that the camera has focused, so that it asks for the next focus.
 */
final class FocusCallback implements Camera.AutoFocusCallback {
	private static final long AUTOFOCUS_INTERVAL_MS = 1500L;

	private Handler autoFocusHandler;
	private int autoFocusMessage;

	void setHandler(Handler autoFocusHandler, int autoFocusMessage) {
		this.autoFocusHandler = autoFocusHandler;
		this.autoFocusMessage = autoFocusMessage;
	}

	public void onAutoFocus(boolean success, Camera camera) {
		if (autoFocusHandler != null) {
			Message message = autoFocusHandler.obtainMessage(autoFocusMessage, success);
			autoFocusHandler.sendMessageDelayed(message, AUTOFOCUS_INTERVAL_MS);
			autoFocusHandler = null;
		}
	}
}
