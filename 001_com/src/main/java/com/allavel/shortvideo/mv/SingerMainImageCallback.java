/*
 * Sets a loaded bitmap on the list's ImageView tagged with the image URL. If no visible row
 * carries that tag, for example after the row was recycled, the image is dropped.
 */
package com.allavel.shortvideo.mv;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.allavel.common.ImageCache;

final class SingerMainImageCallback implements ImageCache.ImageCallback {

	final SingerMainActivity.SingerTypeAdapter adapter;
	
	SingerMainImageCallback(SingerMainActivity.SingerTypeAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public final void onImageLoaded(Bitmap imageDrawable,String imageUrl) {
		ImageView imageViewByTag = (ImageView) this.adapter.activity.getListView().findViewWithTag(imageUrl);
		if (imageViewByTag != null) {
			imageViewByTag.setImageBitmap(imageDrawable);
		}
	}

}
