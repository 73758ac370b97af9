/*
 * Shows a loaded contact image in the friend list. The contact string is used as the view tag, so
 * the bitmap goes to the ImageView in the activity's ListView with that tag; if no view has the
 * tag, it only logs.
 */
package com.allavel.user.message;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.ListView;

import com.allavel.common.ImageCache;
import com.allavel.common.Logger;

final class FriendImageCallback implements ImageCache.ImageCallback {
	
	final UserFriendListActivity activity;
	
	FriendImageCallback(UserFriendListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onImageLoaded(Bitmap bitmap, String contact) {
		ListView listView = activity.getListView();
		ImageView imageViewByTag = (ImageView) listView.findViewWithTag(contact);
		if (imageViewByTag != null) {
			imageViewByTag.setImageBitmap(bitmap);
		} else {
			Logger.debug("------------>","imageViewByTag is null");
		}
	}
}
