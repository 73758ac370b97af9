/*
 * On success it sends a tracking request for MusicActivity's current item with type 4 and "2",
 * next to MusicHandler's "1" for auto-played items; the result map is ignored.
 */
package com.allavel.shortvideo.mv;

import android.content.Context;

import com.allavel.common.TrackingReporter;
import com.allavel.common.async.SuccessCallback;

import java.util.Map;

final class TrackingSuccessCallback extends SuccessCallback {

	final MusicActivity activity;

	TrackingSuccessCallback(MusicActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(Context context, Map<String, Object> resultMap) {
		TrackingReporter.sendRequest(activity.currentItem.getId(),
				activity.getString(R.string.appcode),
				4, "2", activity.context);
	}
}
