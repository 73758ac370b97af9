/*
 * Ignores the clicked view. The request is made on the activity's context field rather than on the
 * activity object itself.
 */
package com.allavel.shortvideo.mv;

import android.view.View;

/**
 * Opens the search UI of the activity.
 */
final class SingerMainSearchClickListener implements View.OnClickListener {
	
	final SingerMainActivity activity;
	
	SingerMainSearchClickListener(SingerMainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {

		activity.context.onSearchRequested();
	}
}
