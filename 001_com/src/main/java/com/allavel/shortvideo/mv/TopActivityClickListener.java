/*
 * Click handler that starts another list load without clearing the adapter, so the results are
 * appended to the existing rows.
 */
package com.allavel.shortvideo.mv;

import android.view.View;

final class TopActivityClickListener implements View.OnClickListener{

	final ShortvideoTopActivity activity;
	
	TopActivityClickListener(ShortvideoTopActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onClick(View arg0) {
		activity.loadData();
	}
}
