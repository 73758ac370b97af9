package com.allavel.shortvideo.mv;

import android.view.View;

/**
 * Opens the search UI owned by the activity's searchView.
 */
final class SingerMainSearchClickListener implements View.OnClickListener {
	
	final SingerMainActivity activity;
	
	SingerMainSearchClickListener(SingerMainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {

		activity.searchView.onSearchRequested();
	}
}
