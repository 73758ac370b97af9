/*
 * Click listener bound to one result row's item. It stores that item as the activity's
 * pendingItem, logs its id and name, and opens dialog 1; later menu actions such as
 * SearchMenuClickListener read pendingItem.
 */
package com.allavel.shortvideo.mv;

import android.view.View;

import com.allavel.common.Logger;

final class SearchItemLongClickListener implements View.OnClickListener {
	final SearchActivity.SearchResultAdapter adapter;
	final MusicItem video;

	SearchItemLongClickListener(SearchActivity.SearchResultAdapter searchresultadapter,
			MusicItem musicitem) {
		super();
		adapter = searchresultadapter;
		video = musicitem;
	}

	@Override
	public final void onClick(View view) {
		// pendingItem must be assigned before showDialog, because the dialog's actions read it
		// instead of receiving the item.
		adapter.activity.pendingItem = video;
		Logger.verbose(
				SearchActivity.TAG,
				(new StringBuilder())
						.append((new StringBuilder()).append("onItemLongClick->favoritesShortVideoid:").append(adapter.activity.pendingItem.getId()).toString())
						.append((new StringBuilder()).append(" favoritesShortVideoid:").append(adapter.activity.pendingItem.getAssetName()).toString()).toString());
		adapter.activity.showDialog(1);
	}
}
