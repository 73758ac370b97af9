/*
 * Looks up the list ImageView tagged with the image URL and gives it the loaded thumbnail. If no
 * row carries the tag, the bitmap is not applied.
 */
package com.allavel.shortvideo.mv;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.allavel.common.ImageCache;

final class SongerThumbImageCallback implements ImageCache.ImageCallback {
	
	final SongerListActivity activity;
	
	SongerThumbImageCallback(SongerListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onImageLoaded(Bitmap imageDrawable, String imageUrl) {
		
		ImageView imageViewByTag = (ImageView) activity.getListView()
				.findViewWithTag(imageUrl);
		if (imageViewByTag != null) {
			imageViewByTag.setImageBitmap(imageDrawable);
		}
	}

}
