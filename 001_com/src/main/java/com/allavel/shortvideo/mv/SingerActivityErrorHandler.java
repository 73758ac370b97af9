/*
 * Handles a failed background task on the singer activity by showing the network-problem string;
 * the exception itself is not used.
 */
package com.allavel.shortvideo.mv;

import android.content.Context;

import com.allavel.common.async.ErrorCallback;

final class SingerActivityErrorHandler extends ErrorCallback {
    final SingerActivity activity;
    
    SingerActivityErrorHandler(SingerActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onError(Context context, Exception e) {
        activity.showMessage(activity.getString(R.string.network_problem));
    }
}
