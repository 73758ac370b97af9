/*
 * Click handler that, like TopActivityClickListener, only calls loadData, so new results are
 * appended rather than replacing the list.
 */
package com.allavel.shortvideo.mv;

import android.view.View;

final class TopBackClickListener implements View.OnClickListener{

	final ShortvideoTopActivity activity;
	
	TopBackClickListener(ShortvideoTopActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onClick(View arg0) {
		activity.loadData();
	}
}
