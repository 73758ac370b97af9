/*
 * Retry click listener that calls the activity's refreshData with false and null, whatever view
 * was clicked.
 */
package com.allavel.shortvideo.mv;

import android.view.View;

final class SearchRetryClickListener implements View.OnClickListener {
	final SearchActivity activity;

	SearchRetryClickListener(SearchActivity searchactivity) {
		super();
		activity = searchactivity;
	}

	@Override
	public final void onClick(View view) {
		activity.refreshData(false, null);
	}
}
