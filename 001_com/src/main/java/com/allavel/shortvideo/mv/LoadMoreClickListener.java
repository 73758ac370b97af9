package com.allavel.shortvideo.mv;

import android.view.View;

final class LoadMoreClickListener implements View.OnClickListener {
	/**
	 * Loads the next page, appending to the current results.
	 */
	LoadMoreClickListener(SingerActivity activity) {
		this.activity = activity;
	}

	/** Triggers the search thread when the more results button is clicked. */
	@Override
	public void onClick(View view) {
		// true asks for appended results.
		activity.loadResults(true);
	}

	private SingerActivity activity;
}
