/*
 * Calls loadPage with the activity's current hasMore, offset and rows fields, just as the reload
 * listener does.
 */
package com.allavel.shortvideo.mv;

import android.view.View;

final class SongerRetryClickListener implements View.OnClickListener {
	
	final SongerListActivity activity;
	
	SongerRetryClickListener(SongerListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		
		activity.loadPage(activity.hasMore, 
				activity.offset, activity.rows);
	}
}
