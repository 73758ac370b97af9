/*
 * Click listener for a row of the top-video list. It records the row's position and item on the
 * activity, logs the item's id and name, then shows dialog 1.
 */
package com.allavel.shortvideo.mv;

import android.view.View;

import com.allavel.common.Logger;

/** Displays the item information dialog when selected. */
final class ItemLongClickListener2 implements View.OnClickListener {
	ItemLongClickListener2(ShortvideoTopActivity.TopVideoAdapter adapter,
			int position, MusicItem item) {
		this.adapter = adapter;
		this.position = position;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		// Both fields are set before showDialog(1), so they already hold this row when the dialog
		// is built.
		adapter.activity.position = position;
		adapter.activity.pendingItem = item;
		Logger.verbose("ShortvideoTopActivity",
				"onItemLongClick->favoritesShortVideoid:"
						+ adapter.activity.pendingItem.getId()
						+ " favoritesShortVideoid:"
						+ adapter.activity.pendingItem.getAssetName());
		adapter.activity.showDialog(1);
	}

	private ShortvideoTopActivity.TopVideoAdapter adapter;
	private int position;
	private MusicItem item ;
}
