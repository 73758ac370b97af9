/*
 * Runs as a background task. If URL resolution fails it shows a parse-failure message and starts
 * nothing. On success it stores the resolved config under "videoUrl" and starts a player for a
 * result, choosing the player class from the third-party-player setting.
 */
package com.allavel.shortvideo.mv;

import android.content.Context;
import android.content.Intent;

import com.allavel.common.FlvUrlFetcher;
import com.allavel.common.SettingsStore;
import com.allavel.common.async.Task;
import com.allavel.common.model.DeviceConfig;
import com.allavel.videoplayer.HardVideoPlayerActivity;
import com.allavel.videoplayer.SoftVideoPlayerActivity;

import java.util.List;
import java.util.Map;

/**
 * Resolves the video URLs of the first list item and opens the player.
 */
final class PlayVideoTask extends Task {
	final SearchActivity activity;
	final List playList;

	PlayVideoTask(SearchActivity searchActivity, List media) {
		activity = searchActivity;
		playList = media;
	}

	@Override
	public final int execute(Context context, Map<String, Object> requestMap)
			throws Exception {
		// Only element 0 is played; other list entries are ignored, and an empty list throws here.
		MusicItem musicItem = (MusicItem) playList.get(0);
		DeviceConfig videoUrl = FlvUrlFetcher.fetchFlvInfo(musicItem.getPlayUrl(),
				activity.getApplication(), 2);
		// An empty URL list is treated like a failed fetch, because the player needs at least one
		// URL.
		if (videoUrl == null
				|| !((videoUrl.getUrls() != null) && (videoUrl.getUrls().size() > 0))) {
			SearchActivity.showMessage(activity, activity.getString(R.string.flvcat_exception_parsefail));
		} else {
			putResult("videoUrl", videoUrl);
			Intent intent = new Intent();
			// With the setting off, the hardware player starts with the activity itself as the
			// context; with it on, the software player starts with activity.activity.
			if (!SettingsStore.isThirdPartyPlayer(activity.getApplication()))
				intent.setClass(activity, HardVideoPlayerActivity.class);
			else {
				intent.setClass(activity.activity, SoftVideoPlayerActivity.class);
			}
			intent.putStringArrayListExtra("urls", videoUrl.getUrls());
			intent.putExtra("referer", musicItem.getPlayUrl());
			// videoType 2 and assetType "14" are fixed values, and isRealfilepath carries the same
			// play URL as referer.
			intent.putExtra("videoType", 2);
			intent.putExtra("isRealfilepath", musicItem.getPlayUrl());
			intent.putExtra("assetName", musicItem.getAssetName());
			intent.putExtra("assetId", musicItem.getId());
			intent.putExtra("assetType", "14");
			// Request code 1 is what the activity receives back in onActivityResult when this
			// player finishes.
			activity.startActivityForResult(intent, 1);
		}
		return 0;
	}
}
