/*
 * Image cache callback for the weibo list. It finds the ImageView in the list tagged with the
 * loaded image's URL and sets the bitmap, and skips it when no view has that tag.
 */
package com.allavel.shortvideo.mv;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.allavel.common.ImageCache;

final class WeiboImageLoadCallback implements ImageCache.ImageCallback {
	
	SingerInfoActivity.WeiboAdapter weiboAdapter;
	
	WeiboImageLoadCallback(SingerInfoActivity.WeiboAdapter weiboAdapter) {
		this.weiboAdapter = weiboAdapter;
	}

	public void onImageLoaded(Bitmap imageBitmap, String imageUrl) {
		ImageView imageViewByTag = (ImageView) weiboAdapter.activity.weiboPanel.findViewById(R.id.singerweibolist).findViewWithTag(imageUrl);
		if (imageViewByTag != null) {
			imageViewByTag.setImageBitmap(imageBitmap);
		}
	}

};
