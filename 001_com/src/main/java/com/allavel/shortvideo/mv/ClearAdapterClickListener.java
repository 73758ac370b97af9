/*
 * Empties the list activity's adapter and then refreshes the list; the adapter must be a
 * MusicListActivity.MusicFormAdapter or the cast throws.
 */
package com.allavel.shortvideo.mv;

import android.view.View;

final class ClearAdapterClickListener implements View.OnClickListener
{

	ClearAdapterClickListener(MusicListActivity musicListActivity)
	{
		activity = musicListActivity;
	}
	final MusicListActivity activity;
    
	public final void onClick(View v) {
		((MusicListActivity.MusicFormAdapter)activity.getListAdapter()).clear();
		activity.refreshList();
	}
}
