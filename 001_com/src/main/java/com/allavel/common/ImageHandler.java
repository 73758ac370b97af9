/*
 * Delivers a bitmap loaded by ImageThread, possibly null, to the ImageCallback on the thread whose
 * Looper created this handler, along with the requested URL.
 */
package com.allavel.common;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

final class ImageHandler extends Handler {
	final ImageCache imageCache;
	final ImageCache.ImageCallback callback;
	final String url;
	
	ImageHandler(ImageCache imageCache, ImageCache.ImageCallback callback, String url) {
		this.imageCache = imageCache;
		this.callback = callback;
		this.url = url;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		callback.onImageLoaded((Bitmap) msg.obj, url);
	}
}
