/*
 * More button listener that calls loadSingers(false), the non-refresh load.
 */
package com.allavel.shortvideo.mv;

import android.view.View;

/**
 * 更多按钮监听类
 *  
 */
final class SingerListMoreClickListener implements View.OnClickListener {

	SingerListActivity activity;
	
	SingerListMoreClickListener(SingerListActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.loadSingers(false);
	}

}
