/*
 * Background thread that loads one URL at full size with 20-pixel rounded corners and caches the
 * result as a soft reference under the URL, even when it is null. It then posts the result to the
 * handler so the callback receives it.
 */
package com.allavel.common;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.SoftReference;

final class RoundedImageThread extends Thread {
	final ImageCache imageCache;
	final String url;
	final boolean scaled;
	final int cornerRadius;
	final Handler handler;
	
	RoundedImageThread(ImageCache imageCache, String url, Handler handler) {
		this.imageCache = imageCache;
		this.url = url;
		scaled = false;
		cornerRadius = 20;
		this.handler = handler;
	}
	
	@Override
	public final void run() {
		Bitmap bitmap = ImageCache.loadRoundedBitmap(url, scaled, cornerRadius);
		imageCache.bitmapCache.put(url, new SoftReference<Bitmap>(bitmap));
		Message message = handler.obtainMessage(0, bitmap);
		handler.sendMessage(message);
	}
}
