/*
 * Image cache callback for the video list. When a bitmap arrives, it finds the ImageView tagged
 * with the image URL inside the list, sets the bitmap and makes the given status view visible.
 */
package com.allavel.shortvideo.mv;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.allavel.common.ImageCache;

final class ListImageLoadCallback implements ImageCache.ImageCallback {
	
	SingerInfoActivity.VideoAdapter listAdapter;
	TextView statusView;
	
	ListImageLoadCallback(SingerInfoActivity.VideoAdapter listAdapter, TextView statusView) {
		this.listAdapter = listAdapter;
		this.statusView = statusView;
	}

	public void onImageLoaded(Bitmap imageBitmap, String imageUrl) {
		ImageView imageViewByTag = (ImageView) listAdapter.activity.singerInfoView.findViewById(R.id.list).findViewWithTag(imageUrl);
		// If no view in the list carries that tag any more, the bitmap is not applied and the
		// status view is left as it is.
		if (imageViewByTag != null) {
			statusView.setVisibility(View.VISIBLE);
			imageViewByTag.setImageBitmap(imageBitmap);
		}
	}

};
