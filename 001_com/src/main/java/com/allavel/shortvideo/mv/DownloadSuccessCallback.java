/*
 * On success, takes the "videoUrls" list from the result and, when it has at least one URL, saves
 * the selected item as JSON and opens DownloadServiceActivity with the name, type, referer page
 * and URLs.
 */
package com.allavel.shortvideo.mv;

import android.content.Context;
import android.content.Intent;

import com.allavel.common.SettingsStore;
import com.allavel.common.async.SuccessCallback;

import java.util.ArrayList;
import java.util.Map;

final class DownloadSuccessCallback extends SuccessCallback {
	final ShortvideoActivity activity;

	DownloadSuccessCallback(ShortvideoActivity shortvideoActivity) {
		activity = shortvideoActivity;
	}

	@Override
	public final void onSuccess(Context context, Map<String, Object> result) {
		ArrayList<String> videoUrls = (ArrayList<String>) result.get("videoUrls");
		// A null or empty list does nothing, so no record is saved and no download page opens.
		if (videoUrls != null && videoUrls.size() > 0) {
			// The item's JSON is stored under its play URL in the "downloadShortVideo" preferences
			// before launch, and the same play URL goes to the page as refererPage.
			SettingsStore.putContextStringPref(activity.activity, "downloadShortVideo", activity.selectedItem.getPlayUrl(),
			        activity.selectedItem.toJson());
			Intent intent = new Intent();
			intent.setClass(activity.activity, DownloadServiceActivity.class);
			intent.putExtra("videoName", activity.selectedItem.getAssetName());
			intent.putExtra("videoType", 2);
			intent.putExtra("refererPage", activity.selectedItem.getPlayUrl());
			intent.putStringArrayListExtra("videoUrls", videoUrls);
			activity.startActivity(intent);
		}
	}
}
