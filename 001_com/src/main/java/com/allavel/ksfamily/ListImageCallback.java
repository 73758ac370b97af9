/*
 * Image-load callback that finds the list view whose tag equals the loaded image path and sets the
 * bitmap on it. When no view carries that tag at the moment, the bitmap is not shown.
 */
package com.allavel.ksfamily;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.allavel.common.ImageCache;

final class ListImageCallback implements ImageCache.ImageCallback {

	final KSFamilyListActivity.AppListAdapter adapter;
	
	ListImageCallback(KSFamilyListActivity.AppListAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public final void onImageLoaded(Bitmap bitmap, String imgPath) {
		ImageView iv = (ImageView)adapter.activity.getListView().findViewWithTag(imgPath);
        if (iv != null) {
            iv.setImageBitmap(bitmap);
        }
	}
}
