/*
 * Delivers a corner-rounded bitmap from RoundedImageThread, possibly null, to the ImageCallback on
 * the thread that created this handler, together with the requested URL.
 */
package com.allavel.common;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

final class RoundedImageHandler extends Handler {
	final ImageCache imageCache;
	final ImageCache.ImageCallback callback;
	final String url;
	
	RoundedImageHandler(ImageCache imageCache, ImageCache.ImageCallback callback, String url) {
		this.imageCache = imageCache;
		this.callback = callback;
		this.url = url;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		callback.onImageLoaded((Bitmap) msg.obj, url);
	}
}
