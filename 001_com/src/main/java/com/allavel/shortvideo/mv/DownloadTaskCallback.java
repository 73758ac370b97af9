/*
 * Background task that turns the selected music item into a download. It first asks FlvUrlFetcher
 * for stream info for the item's play URL with type 2. Only when at least one URL comes back does
 * it save the item's JSON under its play URL, reload the service's tasks and queue a new
 * DownloadTask. All input comes from the SquareMusicActivity fields currentItem and
 * downloadService, and it returns 0 whenever it completes.
 */
package com.allavel.shortvideo.mv;

import android.content.Context;
import android.util.Log;

import com.allavel.common.Logger;
import com.allavel.common.SettingsStore;
import com.allavel.common.FlvUrlFetcher;
import com.allavel.common.async.Task;
import com.allavel.common.model.DeviceConfig;
import com.allavel.common.model.DownloadTask;

import java.util.Map;

final class DownloadTaskCallback extends Task {

	final SquareMusicActivity activity;
	DownloadTaskCallback(SquareMusicActivity activity) {
		this.activity=activity;
	}
	
	@Override
	public int execute(Context context, Map<String, Object> params) throws Exception {
		DeviceConfig config = FlvUrlFetcher.fetchFlvInfo(activity.currentItem.getPlayUrl(),activity.getApplication(),2);
		// A null config, a null URL list or an empty list ends the task quietly: no preference is
		// written and no toast is shown.
		if (config!=null && config.getUrls()!= null && config.getUrls().size() > 0 ){
			SettingsStore.putStringPref(activity.getApplication(), "downloadShortVideo", activity.currentItem.getPlayUrl(), activity.currentItem.toJson());
			String refererPage = activity.currentItem.getPlayUrl();
			if (refererPage != null && activity.downloadService != null) {
				activity.downloadService.loadTasks();
				DownloadTask task = new DownloadTask();
				task.setFilePath(activity.currentItem.getAssetName());
				task.setPageIndex(2);
				task.setSubtitle(refererPage);
				activity.downloadService.addTask(task);
				activity.showToast("空间:"+"新建下载任务-" + activity.currentItem.getAssetName());
		    } else {
		      // This branch runs when either reference is null. downloadService is checked first,
		      // so a null service is reported even if refererPage is also null.
		      if (activity.downloadService == null) {
		        Log.v("MusicActivity", "cannot handle intent: downloadService is null.");
		        activity.showToast("downloadService is null.");
		      } else {
		        Logger.verbose("MusicActivity", "cannot handle intent: refererPage is null.");
		        activity.showToast("refererPage is null.");
		      }
		    }
		}
		return 0;
	}

}
