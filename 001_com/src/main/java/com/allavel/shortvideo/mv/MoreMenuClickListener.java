/*
 * Per-row click listener built with a list position and its MusicItem. A click stores both on the
 * activity as pendingIndex and selectedItem, logs the item, then shows dialog 1.
 */
package com.allavel.shortvideo.mv;

import android.view.View;

import com.allavel.common.Logger;

final class MoreMenuClickListener implements View.OnClickListener {
	final ShortvideoActivity activity;
	final int position;
	final MusicItem item;
	
	MoreMenuClickListener(ShortvideoActivity shortvideoActivity, int pos, MusicItem item) {
		this.activity = shortvideoActivity;
		this.position = pos;
		this.item = item;
	}

	@Override
	public final void onClick(View v) {
		// Both fields must be set before showDialog, because the menu branches read selectedItem
		// and pendingIndex.
		activity.pendingIndex = position;
		activity.selectedItem = item;
		Logger.verbose(ShortvideoActivity.TAG,
				"onItemLongClick->favoritesShortVideoid:" + activity.selectedItem.getId()
						+ " favoritesShortVideoid:" + activity.selectedItem.getAssetName());
		activity.showDialog(1);
	}
}
