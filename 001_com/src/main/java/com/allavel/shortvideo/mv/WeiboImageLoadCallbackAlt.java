/*
 * Image cache callback for the weibo list. The loaded bitmap goes to the view in the list tagged
 * with its URL, and it is dropped when no such view is found.
 */
package com.allavel.shortvideo.mv;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.allavel.common.ImageCache;

final class WeiboImageLoadCallbackAlt implements ImageCache.ImageCallback {
	
	SingerInfoActivity.WeiboAdapter weiboAdapter;
	
	WeiboImageLoadCallbackAlt(SingerInfoActivity.WeiboAdapter weiboAdapter) {
		this.weiboAdapter = weiboAdapter;
	}

	public void onImageLoaded(Bitmap imageBitmap, String imageUrl) {
		ImageView imageViewByTag = (ImageView) weiboAdapter.activity.weiboPanel.findViewById(R.id.singerweibolist).findViewWithTag(imageUrl);
		if (imageViewByTag != null) {
			imageViewByTag.setImageBitmap(imageBitmap);
		}
	}

};
