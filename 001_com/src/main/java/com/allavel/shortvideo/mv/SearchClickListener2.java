/*
 * Starts a data refresh on click by calling refreshData with true and a null second argument.
 */
package com.allavel.shortvideo.mv;

import android.view.View;

final class SearchClickListener2 implements
		android.widget.Button.OnClickListener {
	final SearchActivity activity;

	SearchClickListener2(SearchActivity searchActivity) {
		activity = searchActivity;
	}

	@Override
	public final void onClick(View view) {
		activity.refreshData(true, null);
	}

}
