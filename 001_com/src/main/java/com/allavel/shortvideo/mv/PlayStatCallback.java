/*
 * After a successful play request, reports a play event for the first list item with this app's
 * code and the item's asset type. The response map is ignored.
 */
package com.allavel.shortvideo.mv;

import android.content.Context;

import com.allavel.common.TrackingReporter;
import com.allavel.common.async.SuccessCallback;

import java.util.List;
import java.util.Map;

final class PlayStatCallback extends SuccessCallback {
	final SearchActivity activity;
	final List list;
	
	PlayStatCallback(SearchActivity searchActivity, List listToPlay) {
		activity = searchActivity;
		list = listToPlay;
	}

	@Override
	public final void onSuccess(Context context, Map<String, Object> responseMap) {
		// Only element 0 is reported, so the list must not be empty.
		MusicItem musicItem = (MusicItem) list.get(0);
		TrackingReporter.sendRequest(musicItem.getId(), activity.getString(R.string.appcode),
				musicItem.getAssetType(), "1", activity.activity);
	}
}
