/*
 * Background task that first checks that the pending item's play URL resolves to at least one
 * stream. It then saves the item as JSON in the downloadShortVideo preferences, keyed by that URL,
 * and queues a DownloadTask on the activity's download service. Every normal path returns 0;
 * problems are reported only through status messages and log lines.
 */
package com.allavel.shortvideo.mv;

import android.content.Context;

import com.allavel.common.FlvUrlFetcher;
import com.allavel.common.Logger;
import com.allavel.common.SettingsStore;
import com.allavel.common.async.Task;
import com.allavel.common.model.DownloadTask;
import com.allavel.common.model.DeviceConfig;

import java.util.List;
import java.util.Map;

final class DownloadShortVideoTask extends Task {

	final ShortvideoTopActivity activity;
	
	DownloadShortVideoTask(ShortvideoTopActivity activity){
		this.activity=activity;
	}
	
	@Override
	public int execute(Context context, Map<String, Object> joParams)
			throws Exception {
		DeviceConfig fetchFlvUrlResult = FlvUrlFetcher.fetchFlvInfo(
				activity.pendingItem.getPlayUrl(), activity.getApplication(), 2);

		// A null config means there is nothing to download, and the task ends without any message.
		if (fetchFlvUrlResult == null) {
			return 0;
		}

		List<String> urls = fetchFlvUrlResult.getUrls();

		boolean allowDownload = false;
		if (urls != null && urls.size() > 0) {
			allowDownload = true;
		}

		if (allowDownload) {
			SettingsStore.putContextStringPref(activity.host,
					"downloadShortVideo", 
					activity.pendingItem.getPlayUrl(), activity.pendingItem.toJson());
			// 添加下载任务
			String refererPage = activity.pendingItem.getPlayUrl();
			// The task's subtitle is the play URL, and the service field stays null until the
			// service has bound, so both are checked before a task is built.
			if (refererPage != null && activity.downloadService != null) {
				activity.downloadService.loadTasks();
				DownloadTask task = new DownloadTask();
				task.setFilePath(activity.pendingItem.getAssetName());
				task.setPageIndex(2);
				task.setSubtitle(refererPage);
				activity.downloadService.addTask(task);
				activity.sendStatusMessage("空间:新建下载任务-"
						+ activity.pendingItem.getAssetName());
			} else {
				// Each failure reason gets its own log line and status message, so the two cases
				// can be told apart.
				if (activity.downloadService == null) {
					Logger.verbose("ShortvideoTopActivity",
							"cannot handle intent: downloadService is null.");
					activity.sendStatusMessage("downloadService is null.");
				} else {
					Logger.verbose("ShortvideoTopActivity",
							"cannot handle intent: refererPage is null.");
					activity.sendStatusMessage("refererPage is null.");
				}
			}
		}
		return 0;
	}
	
}
