/*
 * Loads bitmaps from URLs and keeps them in a soft-reference cache keyed by URL. The static
 * loaders read the whole response into memory, decode it and can halve its size; the rounded
 * variant also masks it to rounded corners. The async methods either return a cached bitmap at
 * once or start an ImageThread or RoundedImageThread, which loads the bitmap, caches it and posts
 * it through a Handler to the ImageCallback. Both async methods share one cache, so a hit returns
 * whichever variant was stored last for that URL.
 */
package com.allavel.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

public final class ImageCache {
	private HashMap<String, SoftReference<Drawable>> drawableCache = new HashMap<String, SoftReference<Drawable>>();
	private static ImageCache instance = null;
	/**
	 * Package-visible because the loader threads write to it. The threads and callers reach it at
	 * the same time, so it is a concurrent map.
	 */
	ConcurrentHashMap<String, SoftReference<Bitmap>> bitmapCache = new ConcurrentHashMap<String, SoftReference<Bitmap>>();
	/**
	 * Buffer size for the stream wrappers and copyStream, 4096 bytes.
	 */
	private static final int IO_BUFFER_SIZE = 4 * 1024;
	
    protected ImageCache() {
      
    }
    
    /**
     * Returns null when the stream cannot be opened, on an I/O error or when memory runs out;
     * BitmapFactory also returns null for data it cannot decode.
     */
    public static Bitmap loadBitmap(String url, boolean adjustSize) {
    	Bitmap ret = null;

    	// Optimize for size
    	BitmapFactory.Options options = new BitmapFactory.Options();
    	// A sample size of 2 keeps every other pixel in each direction, so 800x600 becomes
    	// 400x300; it applies only when adjustSize is true.
    	options.inSampleSize = 2;
    	
    	InputStream in = null;
    	try {
			in = HttpUtils.openUrl(url);
			if (in == null) {
				return null;
			}
	    	
			final BufferedInputStream bistream = new BufferedInputStream(in, IO_BUFFER_SIZE);
			final ByteArrayOutputStream baos = new ByteArrayOutputStream();
			final BufferedOutputStream bostream = new BufferedOutputStream(baos, IO_BUFFER_SIZE);
			
			// The whole response is buffered in memory before decoding, and the flush makes sure
			// baos holds every byte.
			copyStream(bistream, bostream);
			bostream.flush();
			
			byte[] data = baos.toByteArray();
			
	    	if (adjustSize) {
	    		ret = BitmapFactory.decodeByteArray(data, 0, data.length, options);
	    	}
	    	else {
	    		ret = BitmapFactory.decodeByteArray(data, 0, data.length);
	    	}
		}catch(IOException e) {
			System.out.println(url + "===============");
			e.printStackTrace();
			return null;
		}catch(OutOfMemoryError e) {
			e.printStackTrace();
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
    	
    	return ret;
    }
    
    /**
     * Loads the same way as loadBitmap, then masks the result to corners of radius round pixels; a
     * round of 0 or a failed decode returns the plain result.
     */
    public static Bitmap loadRoundedBitmap(String url, boolean adjustSize, int round) {
    	Bitmap ret = null;

    	// Optimize for size
    	BitmapFactory.Options options = new BitmapFactory.Options();
    	options.inSampleSize = 2;
    	
    	InputStream in = null;
    	try {
			in = HttpUtils.openUrl(url);
			if (in == null) {
				return null;
			}
	    	
			final BufferedInputStream bistream = new BufferedInputStream(in, IO_BUFFER_SIZE);
			final ByteArrayOutputStream baos = new ByteArrayOutputStream();
			final BufferedOutputStream bostream = new BufferedOutputStream(baos, IO_BUFFER_SIZE);
			
			copyStream(bistream, bostream);
			bostream.flush();
			
			byte[] data = baos.toByteArray();
			
	    	if (adjustSize) {
	    		ret = BitmapFactory.decodeByteArray(data, 0, data.length, options);
	    	}
	    	else {
	    		ret = BitmapFactory.decodeByteArray(data, 0, data.length);
	    	}
	    	
	    	if (round == 0 || ret == null) {
	    		return ret;
	    	}
	    	
	    	try {
	    	Bitmap output = Bitmap.createBitmap(ret.getWidth(), ret
				.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(output);
		
			final int color = 0xff424242;
			final Paint paint = new Paint();
			final Rect rect = new Rect(0, 0, ret.getWidth(), ret.getHeight());
			final RectF rectF = new RectF(rect);
			final float roundPx = round;
		
			paint.setAntiAlias(true);
			// Transparent base, then an opaque rounded rectangle; with SRC_IN the bitmap is drawn
			// only where that rectangle left alpha, so the corners stay transparent.
			canvas.drawARGB(0, 0, 0, 0);
			paint.setColor(color);
			canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
		
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			canvas.drawBitmap(ret, rect, rect, paint);
			
			return output;
	    	}
	    	catch(OutOfMemoryError e) {
				// falls back to the unrounded bitmap
				e.printStackTrace();
			}
		}catch(IOException e) {
			System.out.println(url + "===============");
			e.printStackTrace();
			return null;
		}catch(OutOfMemoryError e) {
			e.printStackTrace();
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
    	
    	return ret;
    }
    
    public static ImageCache getInstance() {
    	if(instance == null) {
    		instance = new ImageCache();
    	}
    	return instance;
    }
    
    private static void copyStream(InputStream in, OutputStream out) throws IOException {
    	final byte[] b = new byte[IO_BUFFER_SIZE];
		int read;

		while ((read = in.read(b)) != -1) {
			out.write(b, 0, read);
		}
    }
    
    /**
     * Encodes as PNG, where the quality value of 100 has no effect on this lossless format. With
     * recycle true, the bitmap is freed after encoding and must not be used again.
     */
    public static byte[] bitmapToBytes(Bitmap bitmap, boolean recycle) {
    	ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
		
		if (recycle)
			bitmap.recycle();
		
		byte[] bytes = baos.toByteArray();
		try {
			baos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return bytes;
    }
    
    /**
     * Returns the cached bitmap synchronously if its soft reference is still live; otherwise it
     * starts a loader thread and returns null, and the bitmap arrives later through callback.
     */
    public Bitmap loadBitmapAsync(String imageUrl, final ImageCallback callback) {
    	if (imageUrl == null) {
    		return null;
    	}
    	
    	Bitmap bitmap = null;
    	
    	// An entry can exist but hold null, either after the collector clears it or after a failed
    	// load stored null, and both cases fall through to a reload.
    	if (bitmapCache.containsKey(imageUrl)) {
            SoftReference<Bitmap> bitmapReference = bitmapCache.get(imageUrl);
            bitmap = bitmapReference.get();
            if (bitmap != null) {
   
                return bitmap;
            }
        }
    	// The handler is created here, so it binds to the calling thread's Looper and the callback
    	// runs on that thread, which therefore needs a Looper.
    	final Handler handler = new ImageHandler(this, callback, imageUrl);
    	final Thread thread = new ImageThread(this, imageUrl, handler);
    	
    	thread.start();
    	
        return null;
    }
    
    /**
     * Works like loadBitmapAsync, but the loader thread rounds the corners.
     */
    public Bitmap loadRoundedBitmapAsync(String imageUrl, final ImageCallback callback) {
    	if (imageUrl == null) {
    		return null;
    	}
    	
    	Bitmap bitmap = null;
    	
    	if (bitmapCache.containsKey(imageUrl)) {
            SoftReference<Bitmap> bitmapReference = bitmapCache.get(imageUrl);
            bitmap = bitmapReference.get();
            if (bitmap != null) {
   
                return bitmap;
            }
        }
    	final Handler handler = new RoundedImageHandler(this, callback, imageUrl);
    	final Thread thread = new RoundedImageThread(this, imageUrl, handler);
    	
    	thread.start();
    	
        return null;
    }

    /**
     * Receives the loaded bitmap, which is null when the load failed, together with the requested
     * URL.
     */
    public interface ImageCallback {
        public void onImageLoaded(Bitmap drawable, String imageUrl);
    }
}
