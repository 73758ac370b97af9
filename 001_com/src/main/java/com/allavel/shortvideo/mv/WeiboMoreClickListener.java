package com.allavel.shortvideo.mv;

import android.view.View;

/**
 * 歌手详细信息页声明监听器 - 微博"更多"按钮：重新拉取歌手微博
 */
final class WeiboMoreClickListener implements View.OnClickListener {

	SingerInfoActivity activity;

	WeiboMoreClickListener(SingerInfoActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		this.activity.showFooterLoading();
	}

}
