/*
 * Background task that re-resolves the real stream urls for the current playlist. It asks
 * FlvUrlFetcher with the first item's referer and the activity's videoType. When at least one url
 * comes back, it rebuilds playItems and chapterTitles in place, one numbered section per url, all
 * sharing that referer, and stamps loadTime.
 */
package com.allavel.videoplayer;

import android.content.Context;

import com.allavel.common.FlvUrlFetcher;
import com.allavel.common.async.Task;
import com.allavel.common.model.DeviceConfig;

import java.util.ArrayList;
import java.util.Map;

/**
 * 播放列表加载器
 */
final class EpisodeListLoader extends Task {
	final KanbaVideoPlayerActivity activity;

	EpisodeListLoader(KanbaVideoPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final int execute(Context ctx, Map<String, Object> data) throws Exception {
		// Throws if the play list is empty; a null DeviceConfig also throws at getUrls, which goes to
		// the task's error callback.
		DeviceConfig flvInfo = FlvUrlFetcher.fetchFlvInfo(
				this.activity.playItems.getFirst().referer, activity
						.getApplication(), this.activity.videoType);
		ArrayList<String> resultUris = flvInfo.getUrls();
		// The referer is read before clear() empties the list it comes from.
		String referer = this.activity.playItems.getFirst().referer;
		// On a null or empty result the old playlist and titles stay unchanged, and the task still
		// returns 0.
		if (resultUris != null && resultUris.size() > 0) {
			this.activity.playItems.clear();
			this.activity.loadTime = System.currentTimeMillis();
			this.activity.chapterTitles = new CharSequence[resultUris.size()];
			for (int i = 0; i < resultUris.size(); i++) {
				String title = "第" + (i + 1) + "节";
				KanbaVideoPlayerActivity.PlayItem item = this.activity.new PlayItem(
						title, resultUris.get(i), referer);
				this.activity.playItems.add(item);
				this.activity.chapterTitles[i] = new String(item.title);
			}
		}
		return 0;
	}
}
