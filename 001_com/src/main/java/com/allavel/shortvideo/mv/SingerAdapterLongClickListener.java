/*
 * Click listener for one row: it stores the row's song and position as the activity's selectedItem
 * and selectedPosition, logs the id and name, and then opens dialog 1. Later uses of selectedItem,
 * such as the menu actions, therefore refer to this row.
 */
package com.allavel.shortvideo.mv;

import android.view.View;

import com.allavel.common.Logger;

final class SingerAdapterLongClickListener implements View.OnClickListener {
    final SingerActivity.SingerAdapter adapter;
    final MusicItem video;
    final int position;
    
    SingerAdapterLongClickListener(SingerActivity.SingerAdapter adapter, MusicItem video, int position) {
        this.adapter = adapter;
        this.video = video;
        this.position = position;
    }
    
    @Override
    public void onClick(View v) {
        adapter.activity.selectedItem = video;
        adapter.activity.selectedPosition = position;
        Logger.verbose(SingerActivity.TAG, "onItemLongClick->favoritesShortVideoid:" + adapter.activity.selectedItem.getId()
                + " favoritesShortVideoid:" + adapter.activity.selectedItem.getAssetName());
        adapter.activity.showDialog(1);
    }
}
