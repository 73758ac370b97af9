/*
 * Refresh button for PrepaidActivity. It delegates entirely to the activity's refresh method and
 * ignores the clicked view.
 */
package com.allavel.shortvideo.mv;

import android.view.View;

final class PrepaidRefreshClickListener implements View.OnClickListener {

	PrepaidRefreshClickListener(final PrepaidActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {			
		activity.refresh();
	}

	final PrepaidActivity activity;
}
