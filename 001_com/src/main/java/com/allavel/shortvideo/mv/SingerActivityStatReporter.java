/*
 * After a successful task, reports the activity's selected song id to TrackingReporter along with
 * the app code, the number 4, the string "2" and the activity context.
 */
package com.allavel.shortvideo.mv;

import android.content.Context;

import com.allavel.common.TrackingReporter;
import com.allavel.common.async.SuccessCallback;

import java.util.Map;

final class SingerActivityStatReporter extends SuccessCallback {
    final SingerActivity activity;
    
    SingerActivityStatReporter(SingerActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onSuccess(Context context, Map<String, Object> results) {
        String appcode = activity.getString(R.string.appcode);
        TrackingReporter.sendRequest(activity.selectedItem.getId(), appcode, 4, "2", activity.context);
    }
}
