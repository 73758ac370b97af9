/*
 * Background task that starts a download for MusicActivity's current item once its play page
 * resolves to at least one stream URL. It first records the item's JSON in context preferences
 * under its play URL, then reloads the download service's saved tasks and adds a new task named
 * after the asset.
 */
package com.allavel.shortvideo.mv;

import android.content.Context;
import android.util.Log;

import com.allavel.common.FlvUrlFetcher;
import com.allavel.common.SettingsStore;
import com.allavel.common.async.Task;
import com.allavel.common.model.DeviceConfig;
import com.allavel.common.model.DownloadTask;

import java.util.Map;

final class DownloadStartTask extends Task {

	final MusicActivity activity;

	DownloadStartTask(MusicActivity activity) {
		this.activity = activity;
	}

	@Override
	public final int execute(Context ctx, Map<String, Object> args)
			throws Exception {
		DeviceConfig fcDeviceConfig = FlvUrlFetcher.fetchFlvInfo(
				activity.currentItem.getPlayUrl(), activity.getApplication(),
				2);
		// A null config or an empty URL list skips everything silently, and the task still returns
		// 0.
		if (fcDeviceConfig != null
				&& fcDeviceConfig.getUrls() != null
				&& fcDeviceConfig.getUrls().size() > 0) {
			SettingsStore.putContextStringPref(activity.context,
					"downloadShortVideo", activity.currentItem.getPlayUrl(),
					activity.currentItem.toJson());
			String refererPage = activity.currentItem.getPlayUrl();
			// A missing download service or play URL is only logged and shown as a message; the
			// preference entry written above stays.
			if (refererPage != null && activity.downloadService != null) {
				// The saved tasks are loaded before the new task is added.
				activity.downloadService.loadTasks();
				DownloadTask task = new DownloadTask();
				task.setFilePath(activity.currentItem.getAssetName());
				task.setPageIndex(2);
				task.setSubtitle(refererPage);
				activity.downloadService.addTask(task);
				MusicActivity.showMessage(activity, "空间:新建下载任务"
						+ "-" + activity.currentItem.getAssetName());
			} else if (activity.downloadService == null) {
				Log.v("MusicActivity",
						"cannot handle intent: downloadService is null.");
				MusicActivity.showMessage(activity, "downloadService is null.");
			} else {
				Log.v("MusicActivity",
						"cannot handle intent: refererPage is null.");
				MusicActivity.showMessage(activity, "refererPage is null.");
			}
		}
		return 0;
	}
}
