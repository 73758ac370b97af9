package com.allavel.shortvideo.mv;

import android.view.View;

/**
 * 歌手详细信息页声明监听器 - 刷新按钮
 *  
 */
final class SingerInfoRefreshClickListener implements View.OnClickListener {
	
	SingerInfoActivity activity;
	
	SingerInfoRefreshClickListener(SingerInfoActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		this.activity.refreshData();
	}

}
