/*
 * Click listener that empties the search result adapter and then runs the activity's refresh
 * listener, passing the list view as the clicked view; the adapter must be a SearchResultAdapter.
 */
package com.allavel.shortvideo.mv;

import android.view.View;

final class SearchClearClickListener implements View.OnClickListener {
	final SearchActivity activity;

	SearchClearClickListener(SearchActivity searchactivity) {
		super();
		activity = searchactivity;
	}

	@Override
	public final void onClick(View view) {
		((SearchActivity.SearchResultAdapter) activity.getListAdapter()).clear();
		activity.menuRefreshListener.onClick(activity.getListView());
	}
}
