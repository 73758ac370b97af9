/*
 * Image-load callback that puts a loaded avatar bitmap into the given ImageView. The url argument
 * is not used, and a null view makes the call do nothing.
 */
package com.allavel.user;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.allavel.common.ImageCache.ImageCallback;

final class ModifyUserAvatarCallback implements ImageCallback {

	final ModifyUserActivity activity;
	final ImageView imageView;

	ModifyUserAvatarCallback(ModifyUserActivity activity, ImageView imageView) {
		this.activity = activity;
		this.imageView = imageView;
	}

	@Override
	public final void onImageLoaded(Bitmap bitmap, String url) {
		if (this.imageView != null) {
			this.imageView.setImageBitmap(bitmap);
		}
	}

}
