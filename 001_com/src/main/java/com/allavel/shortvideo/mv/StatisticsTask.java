/*
 * Success callback that sends one tracking request for the pending item, with type 4 and label
 * "2". LoadResultHandler sends the same kind of request with "1" when auto play starts an item.
 */
package com.allavel.shortvideo.mv;

import android.content.Context;

import com.allavel.common.TrackingReporter;
import com.allavel.common.async.SuccessCallback;

import java.util.Map;

final class StatisticsTask extends SuccessCallback {

	final ShortvideoTopActivity activity;
	
	StatisticsTask(ShortvideoTopActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onSuccess(Context context, Map<String, Object> joParams) {
		TrackingReporter.sendRequest(activity.pendingItem.getId(),
				activity.getString(R.string.appcode),
				4, "2",
				activity.host);
	}
	
}
