/*
 * Background thread that loads one URL at full size and stores the result in the shared cache as a
 * soft reference, even when it is null. It then posts the result to the handler for the callback.
 */
package com.allavel.common;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.SoftReference;

final class ImageThread extends Thread {
	final ImageCache imageCache;
	final String url;
	final boolean scaled;
	final Handler handler;
	
	ImageThread(ImageCache imageCache, String url, Handler handler) {
		this.imageCache = imageCache;
		this.url = url;
		scaled = false;
		this.handler = handler;
	}
	
	@Override
	public final void run() {
		Bitmap bitmap = ImageCache.loadBitmap(url, scaled);
		imageCache.bitmapCache.put(url, new SoftReference<Bitmap>(bitmap));
		Message message = handler.obtainMessage(0, bitmap);
		handler.sendMessage(message);
	}
}
