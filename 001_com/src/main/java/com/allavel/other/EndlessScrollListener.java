/*
 * Loads more check-ins as the list nears its end by calling loadData(false, ...) on the activity.
 */
package com.allavel.other;

import android.widget.AbsListView;

final class EndlessScrollListener implements AbsListView.OnScrollListener {
	boolean loading;
	final CheckInActivity activity;
	EndlessScrollListener(CheckInActivity outer){
		loading = false;
		this.activity = outer;
	}
	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Fires when the last visible row is the second-to-last item, e.g. indices 10 to 18 of 20
		// rows give 10 + 9 == 19; any other position clears loading.
		if (firstVisibleItem + visibleItemCount == totalItemCount - 1
				&& !loading) {
			loading = true;
			activity.loadData(false, activity.activity);
		} else {
			loading = false;
		}
	}
	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
