/*
 * Hands a loaded bitmap to the list row whose ImageView carries the image URL as its tag, finding
 * the list through the adapter's context cast to CheckInActivity.
 */
package com.allavel.other;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.allavel.common.ImageCache;

final class CheckInImageCallback implements ImageCache.ImageCallback {
	CheckInImageCallback(CheckInActivity.CommentListAdapter outer){
		this.holder = outer;
	}
	@Override
	public final void onImageLoaded(Bitmap bitmap, String imageUrl) {
		if(((CheckInActivity)holder.context).getListView()!=null){
	    ImageView imageViewByTag = ((ImageView) ((CheckInActivity)holder.context).getListView().findViewWithTag(imageUrl));
	    // If the row was scrolled away or recycled with another tag, no view matches and the
	    // bitmap is dropped.
	    if (imageViewByTag != null) {
	      imageViewByTag.setImageBitmap(bitmap);
	    }
		}
	}
	final CheckInActivity.CommentListAdapter holder;
}
