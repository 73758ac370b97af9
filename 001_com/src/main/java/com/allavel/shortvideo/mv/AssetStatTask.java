/*
 * Success callback that reports a play event for an item. It sends the item's id, the app code,
 * the asset type, "1" and the activity's host.
 */
package com.allavel.shortvideo.mv;

import android.content.Context;

import com.allavel.common.TrackingReporter;
import com.allavel.common.async.SuccessCallback;

import java.util.List;
import java.util.Map;

final class AssetStatTask extends SuccessCallback {
	AssetStatTask(ShortvideoTopActivity activity, List items) {
		this.activity = activity;
		this.items = items;
	}

	@Override
	public void onSuccess(Context context, Map<String, Object> result) {
		// Only index 0 is read, so an empty list throws IndexOutOfBoundsException.
		MusicItem item = (MusicItem)items.get(0); // 一次仅一个
		// 播放记录统计
		TrackingReporter.sendRequest(item.getId(),
				activity.getString(R.string.appcode), item.getAssetType(), "1",
				activity.host);
	}

	private ShortvideoTopActivity activity;

	private List items;
}
