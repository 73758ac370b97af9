/*
 * Refresh button listener that empties the singer adapter at once, then starts a refresh load with
 * loadSingers(true).
 */
package com.allavel.shortvideo.mv;

import android.view.View;

/**
 * 刷新按钮监听类
 *  
 */
final class SingerListRefreshClickListener implements View.OnClickListener {
	
	SingerListActivity activity;

	SingerListRefreshClickListener(SingerListActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		((SingerListActivity.SingerListAdapter) activity.singerListView.getAdapter()).clear();
		activity.loadSingers(true);
	}

}
