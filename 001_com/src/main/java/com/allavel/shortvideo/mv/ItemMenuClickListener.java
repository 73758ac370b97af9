/*
 * Per-row menu button handler that stores the row's item and position on the activity first, so
 * they already hold this row when dialog 4 is shown.
 */
package com.allavel.shortvideo.mv;

import android.view.View;

final class ItemMenuClickListener implements android.view.View.OnClickListener
{

	ItemMenuClickListener(MusicActivity.MusicAdapter musicAdapter, MusicItem shortVideoItem1, int i)
	{
		adapter = musicAdapter;
		item = shortVideoItem1;
		position = i;
	}
	final MusicActivity.MusicAdapter adapter;
	final MusicItem item;
	final int position;
    
	public final void onClick(View view) {
		adapter.activity.currentItem = item;
		adapter.activity.currentPosition = position;
		adapter.activity.showDialog(4);
	}
}
