/*
 * Stores a bitmap that finishes loading into the ShareHelper's shareImage, so a later share finds
 * it set and does not load again; the URL is ignored.
 */
package com.allavel.shareclass;

import android.graphics.Bitmap;

import com.allavel.common.ImageCache;

final class BitmapLoadCallback implements ImageCache.ImageCallback {
	final ShareTypeClickListener owner;

	BitmapLoadCallback(ShareTypeClickListener p1) {
		owner = p1;
	}

	@Override
	public final void onImageLoaded(Bitmap bip, String imageUrl) {
		owner.owner.shareImage = bip;
	}
}
