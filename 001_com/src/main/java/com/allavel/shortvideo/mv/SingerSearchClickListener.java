/*
 * Calls onSearchRequested on the singer list activity's context whenever the search view is
 * clicked.
 */
package com.allavel.shortvideo.mv;

import android.view.View;

final class SingerSearchClickListener implements View.OnClickListener {

	final SingerListActivity activity;
	
	SingerSearchClickListener(SingerListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		activity.context.onSearchRequested();
	}
}
