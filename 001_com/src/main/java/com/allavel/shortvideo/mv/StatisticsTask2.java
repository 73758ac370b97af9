/*
 * Success callback that reports the selected item's id to TrackingReporter with the appcode string
 * and the fixed arguments 4 and "2". The item is read when the callback fires, and the result map
 * is ignored.
 */
package com.allavel.shortvideo.mv;

import android.content.Context;

import com.allavel.common.TrackingReporter;
import com.allavel.common.async.SuccessCallback;

import java.util.Map;

final class StatisticsTask2 extends SuccessCallback {
    final SingerInfoActivity activity;

    StatisticsTask2(SingerInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Context context,
            Map<String,Object> rejectReason) {
        TrackingReporter.sendRequest(activity.selectedItem.getId(),
                activity.getString(R.string.appcode),
                4,
                "2",
                activity.context);
    }
}
