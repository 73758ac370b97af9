/*
 * Background task for the top-video screen that resolves the first listed item to playable URLs.
 * If any URLs come back, it launches the hardware or software player with request code 1 and the
 * item's extras. If none come back, it sends the parse-failure text to the activity's
 * sendStatusMessage rather than a dialog.
 */
package com.allavel.shortvideo.mv;

import android.content.Context;
import android.content.Intent;

import com.allavel.common.FlvUrlFetcher;
import com.allavel.common.SettingsStore;
import com.allavel.common.model.DeviceConfig;
import com.allavel.common.async.Task;
import com.allavel.videoplayer.HardVideoPlayerActivity;
import com.allavel.videoplayer.SoftVideoPlayerActivity;

import java.util.List;
import java.util.Map;

/** 该类用于解析所选资源的视频地址，解析成功则转入播放activity */
final class PlayVideoTask3 extends Task {
	PlayVideoTask3(ShortvideoTopActivity activity, List items) {
		this.activity = activity;
		this.items = items;
	}

	@Override
	public int execute(Context context, Map<String, Object> params)
			throws Exception {
		// Index 0 is read unconditionally, so the list must hold at least one MusicItem.
		MusicItem item = (MusicItem) items.get(0); // 一次仅一个
		DeviceConfig videoInfo = FlvUrlFetcher.fetchFlvInfo(item.getPlayUrl(),
				activity.getApplication(), 2);
		if (videoInfo != null
				&& (videoInfo.getUrls() != null)
				&& (videoInfo.getUrls().size() > 0)) {

				// The DeviceConfig is kept as the "videoUrl" result, so a success callback can
				// read it.
				putResult("videoUrl", videoInfo);
				Intent intent = new Intent();
				// The player choice follows SettingsStore.isThirdPartyPlayer: false picks
				// HardVideoPlayerActivity, true picks SoftVideoPlayerActivity.
				if (!SettingsStore.isThirdPartyPlayer(activity.getApplication()))
					intent.setClass(activity, HardVideoPlayerActivity.class);
				else
					intent.setClass(activity, SoftVideoPlayerActivity.class);
				intent.putStringArrayListExtra("urls", videoInfo.getUrls());
				intent.putExtra("referer", item.getPlayUrl());
				intent.putExtra("videoType", 2);
				intent.putExtra("isRealfilepath", item.getPlayUrl());
				intent.putExtra("assetName", item.getAssetName());
				intent.putExtra("assetId", item.getId());
				intent.putExtra("assetType", "14");
				activity.startActivityForResult(intent, 1);
		} else {

			// 显示Flvcat解析失败消息
			activity.sendStatusMessage(activity
					.getString(R.string.flvcat_exception_parsefail));
		}
		return 0;
	}

	private ShortvideoTopActivity activity;

	private List items;
}
