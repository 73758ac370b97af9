package com.allavel.shortvideo.mv;

import android.view.View;

/**
 * 歌手详细信息页声明监听器 - 搜索按钮
 *  
 */
final class SingerInfoSearchClickListener implements View.OnClickListener {

	SingerInfoActivity activity;
	
	SingerInfoSearchClickListener(SingerInfoActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		this.activity.onSearchRequested();
	}

}
