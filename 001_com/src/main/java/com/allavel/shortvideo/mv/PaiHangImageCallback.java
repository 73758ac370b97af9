/*
 * Image-cache callback that finds the list view's child tagged with the loaded image URL and sets
 * the bitmap on it. When no view carries that tag, as with a row scrolled away or reused under
 * another URL, the bitmap is dropped.
 */
package com.allavel.shortvideo.mv;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.allavel.common.ImageCache;

final class PaiHangImageCallback implements ImageCache.ImageCallback {
	final ShortvideoPaiHangActivity activity;

	PaiHangImageCallback(ShortvideoPaiHangActivity listActivity) {
		activity = listActivity;
	}

	@Override
	public final void onImageLoaded(Bitmap bitmap, String imageUrl) {
		ImageView image = (ImageView) activity.getListView().findViewWithTag(imageUrl);
		if (image != null) {
			image.setImageBitmap(bitmap);
		}
	}
}
