/*
 * Click handler that opens the platform search by calling onSearchRequested through the tab
 * activity's self reference.
 */
package com.allavel.shortvideo.mv;

import android.view.View;

final class TabSearchClickListener implements View.OnClickListener{

	final ShortvideoTabActivity activity;
	
	TabSearchClickListener(ShortvideoTabActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onClick(View arg0) {
		activity.self.onSearchRequested();
	}
	
}
