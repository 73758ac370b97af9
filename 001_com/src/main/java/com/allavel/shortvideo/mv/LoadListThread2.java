/*
 * Background thread that loads the list for the activity's current data type and reports to
 * progressHandler. It sends what 1 with the item list when any items came back, and what 2
 * otherwise.
 */
package com.allavel.shortvideo.mv;

import android.os.Message;

import com.allavel.common.SystemConfigManager;

import java.util.List;

final class LoadListThread2 extends Thread {

	final ShortvideoTopActivity activity;
	
	LoadListThread2(ShortvideoTopActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void run() {
			// 第一步，取配置信息缓存数据
			SystemConfigManager sysConfig = SystemConfigManager
					.getInstance(activity.getApplication());
			activity.playlistInfo = sysConfig.getSiteConfigs();
	
			// 第二步，读取数据
			if (activity.playlistInfo != null) {
				List<MusicItem> items=null;
				// Recent mode turns auto loading off and hot mode turns it on. Any other data type
				// leaves items null and sends what 2.
				if (activity.dataType==activity.typeRecent){
					activity.autoLoadMore = false;
					items = activity.fetchHotVideos();
				} else if(activity.dataType==activity.typeHot){
					activity.autoLoadMore = true;
					items = activity.queryTopList();
				}

				// 第三部，发送数据
				Message completeMessage = Message.obtain(activity.progressHandler);
				if (items != null && items.size() > 0) {
					completeMessage.what = 1;
					completeMessage.obj = items;
				} else {
					completeMessage.what = 2;
				}
				completeMessage.sendToTarget();
			}	
	}
	
}
