/*
 * Clears the singer history: resets the history view, empties the list adapter, hides the letter
 * list, deletes every row of mv_singer and reloads the activity.
 */
package com.allavel.shortvideo.mv;

import android.view.View;

final class SingerListClearClickListener implements View.OnClickListener {

	final SingerListActivity activity;
	
	SingerListClearClickListener(SingerListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {

		activity.resetHistoryView();
		SingerListActivity.SingerListAdapter myAdapter = (SingerListActivity.SingerListAdapter) activity.singerListView
				.getAdapter();
		myAdapter.clear();
		activity.letterList.setVisibility(View.GONE);
		SingerDatabase ssdb = new SingerDatabase(activity.context);
		ssdb.clearSingers();
		activity.reload();
	}
}
