/*
 * Click listener for one row of the singer's video list. It records the row's MusicItem and
 * position on the activity, logs the item's id and asset name, then opens dialog 1.
 */
package com.allavel.shortvideo.mv;

import android.view.View;

import com.allavel.common.Logger;

/**
 * 歌曲项目点击监听类，弹出操作对话框
 *  
 */
final class FavoriteItemLongClickListener implements View.OnClickListener {
	
	SingerInfoActivity.VideoAdapter listAdapter;
	MusicItem item;
	int position;

	FavoriteItemLongClickListener(SingerInfoActivity.VideoAdapter listAdapter, MusicItem item, int position) {
		this.listAdapter = listAdapter;
		this.item = item;
		this.position = position;
	}

	public void onClick(View arg0) {
		// Both fields are set before showDialog runs, so the code that handles dialog 1 sees the
		// tapped row.
		listAdapter.activity.selectedItem = this.item;	
		listAdapter.activity.selectedPosition = this.position;	
    	Logger.verbose(SingerInfoActivity.TAG,"onItemLongClick->favoritesShortVideoid:" + listAdapter.activity.selectedItem.getId() + " favoritesShortVideoid:" + listAdapter.activity.selectedItem.getAssetName());
    	listAdapter.activity.showDialog(1);	 
	}

}
