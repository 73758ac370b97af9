package com.allavel.zxing2dcode.camera;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;

/**
 * Hands one preview frame to the handler that asked for it.
 */
final class PreviewFrameCallback implements Camera.PreviewCallback {
	private Handler previewHandler;
	private int previewMessage;
	private int width;
	private int height;

	void setHandler(Handler previewHandler, int previewMessage) {
		this.previewHandler = previewHandler;
		this.previewMessage = previewMessage;
	}

	void setSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public void onPreviewFrame(byte[] data, Camera camera) {
		if (previewHandler != null) {
			Message message = previewHandler.obtainMessage(previewMessage, width, height, data);
			message.sendToTarget();
			previewHandler = null;
		}
	}
}
