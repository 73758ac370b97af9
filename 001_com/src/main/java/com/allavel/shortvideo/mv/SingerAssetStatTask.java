/*
 * Success callback that records a play of the first listed item. It sends the item's id, the app
 * code, its asset type and "1", with the activity's context.
 */
package com.allavel.shortvideo.mv;

import android.content.Context;

import com.allavel.common.TrackingReporter;
import com.allavel.common.async.SuccessCallback;

import java.util.List;
import java.util.Map;

final class SingerAssetStatTask extends SuccessCallback {
	SingerAssetStatTask(SingerActivity activity, List items) {
		this.activity = activity;
		this.items = items;
	}

	@Override
	public void onSuccess(Context context, Map<String, Object> result) {
		// An empty list throws here, because index 0 is read unconditionally.
		MusicItem item = (MusicItem) items.get(0); // 一次仅一个
		// 播放记录统计
		TrackingReporter.sendRequest(item.getId(),
				activity.getString(R.string.appcode), item.getAssetType(), "1",
				activity.context);
	}

	private List items;

	private SingerActivity activity;
}
