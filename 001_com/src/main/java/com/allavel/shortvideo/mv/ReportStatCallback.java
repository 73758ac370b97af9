/*
 * Success callback that reports the current item's id to TrackingReporter, along with the appcode
 * string, the values 4 and "2", and the activity.
 */
package com.allavel.shortvideo.mv;

import android.content.Context;

import com.allavel.common.TrackingReporter;
import com.allavel.common.async.SuccessCallback;

import java.util.Map;

final class ReportStatCallback extends SuccessCallback {

	final SquareMusicActivity activity;
	ReportStatCallback(SquareMusicActivity activity) {
		this.activity=activity;
	}
	@Override
	public void onSuccess(Context context, Map<String, Object> extraInfo) {
		TrackingReporter.sendRequest(activity.currentItem.getId(),activity.getString(R.string.appcode),
				4,"2", activity.selfActivity);
	}

}
