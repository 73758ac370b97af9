/*
 * Click listener that asks the owning activity to reload its data with the refresh flag set to
 * true.
 */
package com.allavel.ksfamily;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {

	final KSFamilyListActivity activity;
	
	RefreshClickListener(KSFamilyListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.refreshData(true);
	}
}
