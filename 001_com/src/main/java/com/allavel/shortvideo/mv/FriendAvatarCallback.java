/*
 * Puts a loaded avatar bitmap into the ImageView given at construction.
 */
package com.allavel.shortvideo.mv;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.allavel.common.ImageCache;
import com.allavel.common.Logger;

final class FriendAvatarCallback implements ImageCache.ImageCallback {
	FriendAvatarCallback(FriendDetailActivity fda, ImageView imageView) {
		this.outer = fda;
		this.imageViewByTag = imageView;
	}

	final FriendDetailActivity outer;

	final ImageView imageViewByTag;

	@Override
	public final void onImageLoaded(Bitmap bitmap, String imageUrl) {
		// If the view was null when this callback was built, the bitmap is dropped and only a
		// debug line is logged.
		if (this.imageViewByTag != null) {
			this.imageViewByTag.setImageBitmap(bitmap);
		} else {
			Logger.debug("------------>", "imageViewByTag is null");
		}

	}
}
