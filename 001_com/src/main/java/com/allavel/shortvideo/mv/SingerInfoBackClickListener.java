/*
 * Back button listener that closes the singer details screen by finishing the held
 * SingerInfoActivity.
 */
package com.allavel.shortvideo.mv;

import android.view.View;

/**
 * 歌手详细信息页声明监听器 - 返回按钮
 *  
 */
final class SingerInfoBackClickListener implements View.OnClickListener {

	SingerInfoActivity activity;
	
	SingerInfoBackClickListener(SingerInfoActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(View v) {
		this.activity.finish();
	}

}
