/*
 * Loads the next batch of singer types without a reset, so the handler appends them to the list.
 */
package com.allavel.shortvideo.mv;

import android.view.View;

final class SingerMainMoreClickListener implements View.OnClickListener {

	final SingerMainActivity activity;
	
	SingerMainMoreClickListener(SingerMainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {

		activity.loadSingers(false);
	}
}
