/*
 * Reloads singer types with reset set, so the handler clears the list before adding the new rows.
 */
package com.allavel.shortvideo.mv;

import android.view.View;

final class SingerMainRefreshClickListener implements View.OnClickListener {
	
	final SingerMainActivity activity;
	
	SingerMainRefreshClickListener(SingerMainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {

		activity.loadSingers(true);
	}
}
