/*
 * Requests a page again using the activity's stored hasMore, offset and rows values.
 */
package com.allavel.shortvideo.mv;

import android.view.View;

final class SongerReloadClickListener implements View.OnClickListener {

	final SongerListActivity activity;
	
	SongerReloadClickListener(SongerListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		
		activity.loadPage(activity.hasMore, 
				activity.offset, activity.rows);
	}

}
