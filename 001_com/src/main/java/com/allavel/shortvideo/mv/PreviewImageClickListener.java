/*
 * Click listener that opens PreviewImageActivity for one weibo picture. It puts the picture URL in
 * a bundle under "original_pic" and starts the activity from the adapter's activity.
 */
package com.allavel.shortvideo.mv;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class PreviewImageClickListener implements View.OnClickListener {
	
	SingerInfoActivity.WeiboAdapter weiboAdapter;
	String picUrl;
	
	PreviewImageClickListener(SingerInfoActivity.WeiboAdapter weiboAdapter, String picUrl) {
		this.weiboAdapter = weiboAdapter;
		this.picUrl = picUrl;
	}

	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(weiboAdapter.activity, PreviewImageActivity.class);
		Bundle bundle=new Bundle();
		bundle.putString("original_pic", picUrl);
		intent.putExtras(bundle);
		weiboAdapter.activity.startActivity(intent);
	}	
}
