/*
 * Resolves the item's playable URLs in the background and queues a download only if at least one
 * URL comes back. If no URLs are resolved, nothing is saved or queued and no message is shown. A
 * null service or page URL logs the reason and shows it as a message instead.
 */
package com.allavel.shortvideo.mv;

import android.content.Context;

import com.allavel.common.FlvUrlFetcher;
import com.allavel.common.Logger;
import com.allavel.common.SettingsStore;
import com.allavel.common.async.Task;
import com.allavel.common.model.DeviceConfig;

import java.util.Map;

final class DownloadTask extends Task {
	final SearchActivity activity;
	final MusicItem item;

	DownloadTask(SearchActivity searchActivity, MusicItem musicItem) {
		activity = searchActivity;
		item = musicItem;
	}

	@Override
	public final int execute(Context context, Map<String, Object> requestMap)
			throws Exception {
		// Passes the same value 2 that is later set as the download's page index and that
		// PlayVideoTask sends as videoType.
		DeviceConfig videoUrl = FlvUrlFetcher.fetchFlvInfo(item.getPlayUrl(),
				activity.getApplication(), 2);
		if (videoUrl != null
				&& (videoUrl.getUrls() != null && videoUrl.getUrls().size() > 0)) {
			// This stores pendingItem's record (JSON) under this item's URL, so the two items are
			// assumed to match.
			SettingsStore.putContextStringPref(activity.activity,
					"downloadShortVideo", item.getPlayUrl(),
					activity.pendingItem.toJson());
			String refererPage = item.getPlayUrl();
			// refererPage is the play URL already used as the preference key above, so only the
			// service can realistically be missing here.
			if (refererPage != null && activity.downloadService != null) {
				// The saved tasks are loaded before this one is added.
				activity.downloadService.loadTasks();
				com.allavel.common.model.DownloadTask download = new com.allavel.common.model.DownloadTask();
				// The asset name becomes the file path and the play URL becomes the subtitle, so
				// the queued download keeps the page it came from.
				download.setFilePath(item.getAssetName());
				download.setPageIndex(2);
				download.setSubtitle(refererPage);
				activity.downloadService.addTask(download);
				// showMessage is called from this background task with the activity as its first
				// argument.
				SearchActivity.showMessage(activity, "空间:新建下载任务-"
						+ item.getAssetName());
			} else if (activity.downloadService == null) {
				Logger.verbose(SearchActivity.TAG,
						"cannot handle intent: downloadService is null.");
				SearchActivity
						.showMessage(activity, "downloadService is null.");
			} else {
				Logger.verbose(SearchActivity.TAG,
						"cannot handle intent: refererPage is null.");
				SearchActivity.showMessage(activity, "refererPage is null.");
			}
		}
		return 0;
	}
}
