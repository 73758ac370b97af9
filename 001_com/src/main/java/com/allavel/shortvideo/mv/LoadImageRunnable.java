/*
 * Decodes the image at activity.imagePath into activity.bitmap, then sends message 0 so the
 * handler shows it. The bitmap must be assigned before the message is sent.
 */
package com.allavel.shortvideo.mv;

final class LoadImageRunnable implements Runnable {
	final PreviewImageActivity activity;
	
	LoadImageRunnable(PreviewImageActivity previewActivity) {
		activity = previewActivity;
	}

	@Override
	public final void run() {
		activity.bitmap = PreviewImageActivity.decodeImage(activity.imagePath);
		activity.handler.sendEmptyMessage(0);
	}

}
