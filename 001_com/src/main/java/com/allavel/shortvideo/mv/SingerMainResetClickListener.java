/*
 * Empties the singer type list first, then loads without a reset, so the handler appends the
 * results to the now empty list.
 */
package com.allavel.shortvideo.mv;

import android.view.View;

final class SingerMainResetClickListener implements View.OnClickListener {

	
	final SingerMainActivity activity;
	
	SingerMainResetClickListener(SingerMainActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(View v) {
		((SingerMainActivity.SingerTypeAdapter) activity.getListAdapter()).clear();
		activity.loadSingers(false);
	}
}
