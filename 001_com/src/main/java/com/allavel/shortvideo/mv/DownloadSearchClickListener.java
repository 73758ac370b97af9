/*
 * Click listener that calls onSearchRequested on the held DownloadServiceActivity, so a button tap
 * acts as a search request.
 */
package com.allavel.shortvideo.mv;

import android.view.View;

/**
 * 搜索按钮监听类
 */
final class DownloadSearchClickListener implements View.OnClickListener {
	
	DownloadServiceActivity activity;

	DownloadSearchClickListener(DownloadServiceActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
	    this.activity.onSearchRequested();
	}

}
