/*
 * Resolves the first item's play page to video URLs in the background. On success it starts a
 * player activity for result with request code 1, passing the URLs and the item's details as
 * extras. The third-party player setting decides which player class is used. A failed lookup shows
 * a parse-failure message through showErrorMsg.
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
final class PlaySingerVideoTask extends Task {
	PlaySingerVideoTask(SingerActivity activity, List items) {
		this.activity = activity;
		this.items = items;
	}

	@Override
	public int execute(Context context, Map<String, Object> params)
			throws Exception {
		// Only the first element is used, so an empty list throws IndexOutOfBoundsException.
		MusicItem item = (MusicItem) items.get(0); // 一次仅一个
		DeviceConfig videoInfo = FlvUrlFetcher.fetchFlvInfo(item.getPlayUrl(),
				activity.getApplication(), 2);
		if (videoInfo != null
				&& (videoInfo.getUrls() != null)
				&& (videoInfo.getUrls().size() > 0)) {

				// The resolved config is also stored as the "videoUrl" result for the task's
				// success callback.
				putResult("videoUrl", videoInfo);
				Intent intent = new Intent();
				// With the third-party setting off, the hardware player is started; with it on,
				// the software player.
				if (!SettingsStore.isThirdPartyPlayer(activity.getApplication()))
					intent.setClass(activity, HardVideoPlayerActivity.class);
				else
					intent.setClass(activity, SoftVideoPlayerActivity.class);
				intent.putStringArrayListExtra("urls", videoInfo.getUrls());
				intent.putExtra("referer", item.getPlayUrl());
				intent.putExtra("videoType", 2);
				// The play URL is sent under both "referer" and "isRealfilepath", and the asset
				// type is fixed at "14".
				intent.putExtra("isRealfilepath", item.getPlayUrl());
				intent.putExtra("assetName", item.getAssetName());
				intent.putExtra("assetId", item.getId());
				intent.putExtra("assetType", "14");
				activity.startActivityForResult(intent, 1);
		} else {

			// 显示Flvcat解析失败消息
			activity.showErrorMsg(activity
					.getString(R.string.flvcat_exception_parsefail));
		}
		return 0;
	}

	private SingerActivity activity;

	private List items;
}
