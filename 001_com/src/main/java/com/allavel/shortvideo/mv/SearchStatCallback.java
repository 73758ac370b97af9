/*
 * Success callback that sends a tracking request for pendingItem's id with the app code, 4 and "2"
 * as given. pendingItem is read when the callback fires, so it must still be set.
 */
package com.allavel.shortvideo.mv;

import android.content.Context;

import com.allavel.common.TrackingReporter;
import com.allavel.common.async.SuccessCallback;

import java.util.Map;

final class SearchStatCallback extends SuccessCallback {
	final SearchActivity activity;

	SearchStatCallback(SearchActivity searchactivity) {
		super();
		activity = searchactivity;
	}

	@Override
	public final void onSuccess(Context context, Map<String, Object> map) {
		TrackingReporter.sendRequest(activity.pendingItem.getId(),
				activity.getString(R.string.appcode), 4, "2", activity.activity);
	}
}
