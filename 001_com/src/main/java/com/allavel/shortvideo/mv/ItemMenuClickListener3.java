/*
 * Click listener for a list row's menu button. It stores the row's item and position on the
 * activity so the options dialog acts on that row, then opens the dialog.
 */
package com.allavel.shortvideo.mv;

import android.view.View;

final class ItemMenuClickListener3 implements View.OnClickListener {

	final SquareMusicActivity.SquareAdapter adapter;
	final MusicItem item;
	final int position;
	ItemMenuClickListener3(SquareMusicActivity.SquareAdapter adapter,MusicItem item,int position) {
		this.adapter=adapter;
		this.item=item;
		this.position=position;
	}
	
	
	@Override
	public void onClick(View v) {
		adapter.activity.currentItem=item;
        adapter.activity.currentPosition=position;
        // dialog id 4 is the item options menu
        adapter.activity.showDialog(4);
	}

}
