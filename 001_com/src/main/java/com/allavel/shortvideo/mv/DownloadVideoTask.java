/*
 * Background task that resolves the item's play page to video URLs. When at least one URL comes
 * back, it saves the current item in preferences under the play URL and queues a download task
 * with the activity's download service. Each outcome of the queueing step is reported to the user
 * through showErrorMsg.
 */
package com.allavel.shortvideo.mv;

import android.content.Context;

import com.allavel.common.FlvUrlFetcher;
import com.allavel.common.Logger;
import com.allavel.common.SettingsStore;
import com.allavel.common.model.DeviceConfig;
import com.allavel.common.model.DownloadTask;
import com.allavel.common.async.Task;

import java.util.Map;

final class DownloadVideoTask extends Task {
	DownloadVideoTask(SingerActivity activity, MusicItem item) {
		this.activity = activity;
		this.item = item;
	}

	@Override
	public int execute(Context context, Map<String, Object> params)
			throws Exception { 
	    DeviceConfig videoInfo = FlvUrlFetcher.fetchFlvInfo(item.getPlayUrl(), activity.getApplication(),2);
		// If the lookup returns null or an empty URL list, nothing is saved, queued or shown, and
		// the task still returns 0. The saved value is activity.currentItem as JSON, while the key
		// is this task's item's play URL.
		if(videoInfo != null 
				&& (videoInfo.getUrls()!=null) 
				&& (videoInfo.getUrls().size()>0) ){
			 
			// 记住下载的视频URL
			SettingsStore.putContextStringPref(activity.context,
					"downloadShortVideo", item.getPlayUrl(), activity.currentItem.toJson());
			String refererPage = item.getPlayUrl();// 页面URL
			// refererPage is the play URL. A null play URL reaches the last branch only when the
			// download service exists, because the null-service case is checked first.
			if (refererPage != null && activity.downloadService != null) {
				// Stored tasks are loaded before the new task is added to the service.
				activity.downloadService.loadTasks();
				// 添加下载任务
				DownloadTask dt = new DownloadTask();
				dt.setFilePath(item.getAssetName());
				dt.setPageIndex(2);
				dt.setSubtitle(refererPage);
				activity.downloadService.addTask(dt);
				activity.showErrorMsg("空间:新建下载任务-" + item.getAssetName());
			} else if (activity.downloadService == null) {
				Logger.verbose(SingerActivity.LOG_TAG,
						"cannot handle intent: downloadService is null.");
				activity.showErrorMsg("downloadService is null.");
			} else {
				Logger.verbose(SingerActivity.LOG_TAG,
						"cannot handle intent: refererPage is null.");
				activity.showErrorMsg("refererPage is null.");
			}
		}
		return 0;
	}
	
	private SingerActivity activity;
	private MusicItem item;
}
