/*
 * Image-cache callback that puts a loaded avatar bitmap into the friend detail screen's image
 * view. It skips the call when no view was given and ignores the image URL.
 */
package com.allavel.user.friends;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.allavel.common.ImageCache;

final class AddFriendAvatarCallback implements ImageCache.ImageCallback {

	final AddFriendDetailActivity activity;
	final ImageView imageView;

	AddFriendAvatarCallback(AddFriendDetailActivity activity,
			ImageView imageView) {
		this.activity = activity;
		this.imageView = imageView;
	}

	@Override
	public final void onImageLoaded(Bitmap imageBitmap, String imageUrl) {
		if (imageView != null) {
			imageView.setImageBitmap(imageBitmap);
		}
	}
}
