/*
 * Image-cache callback for the short video list. When an image loads, it finds the ImageView
 * tagged with the image key and sets the bitmap, doing nothing if no visible view has that tag.
 */
package com.allavel.shortvideo.mv;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.allavel.common.ImageCache;

final class ShortvideoImageCallback implements ImageCache.ImageCallback {
	final ShortvideoActivity activity;

	ShortvideoImageCallback(ShortvideoActivity shortvideoactivity) {
		super();
		activity = shortvideoactivity;
	}

	@Override
	public final void onImageLoaded(Bitmap bitmap, String s) {
		ImageView imageview = (ImageView) activity.getListView()
				.findViewWithTag(s);
		if (imageview != null) {
			imageview.setImageBitmap(bitmap);
		}
	}
}
