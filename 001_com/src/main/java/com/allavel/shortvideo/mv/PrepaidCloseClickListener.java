/*
 * Close button for PrepaidActivity that finishes the activity it holds. The clicked view is
 * ignored.
 */
package com.allavel.shortvideo.mv;

import android.view.View;

final class PrepaidCloseClickListener implements View.OnClickListener {

	PrepaidCloseClickListener(final PrepaidActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {			
		activity.finish();
	}

	final PrepaidActivity activity;
}
