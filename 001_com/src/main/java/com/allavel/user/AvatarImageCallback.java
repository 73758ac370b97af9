/*
 * Receives a bitmap once an image load finishes and shows it in the held image view. A null view
 * makes the callback do nothing.
 */
package com.allavel.user;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.allavel.common.ImageCache.ImageCallback;

final class AvatarImageCallback implements ImageCallback {

	AvatarImageCallback(UserActivity activity, ImageView imageView) {
		this.activity = activity;
		this.imageView = imageView;
	}

	public void onImageLoaded(Bitmap bitmap, String imageUrl) {
		if (this.imageView != null) {
			this.imageView.setImageBitmap(bitmap);
		}
	}

	final UserActivity activity;
	final ImageView imageView;
}
