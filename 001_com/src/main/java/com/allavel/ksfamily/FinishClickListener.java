/*
 * View click listener whose only effect is to finish the owning activity, closing the screen it is
 * attached to.
 */
package com.allavel.ksfamily;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {

	final KSFamilyListActivity activity;
	
	FinishClickListener(KSFamilyListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
