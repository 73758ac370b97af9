/*
 * Click handler that empties the list adapter before reloading, because the load handler appends
 * rows: without the clear, the new results would be added below the old ones.
 */
package com.allavel.shortvideo.mv;

import android.view.View;

final class ClearListClickListener implements View.OnClickListener{

	final ShortvideoTopActivity activity;
	
	ClearListClickListener(ShortvideoTopActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onClick(View arg0) {
		((ShortvideoTopActivity.TopVideoAdapter)activity.getListAdapter()).clear();
	    activity.loadData();	
	}
}
