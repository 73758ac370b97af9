/*
 * Handles a failed background task on the singer info activity by sending it the "network problem,
 * wait and retry" string through sendSingerInfoMessage; the exception is not used.
 */
package com.allavel.shortvideo.mv;

import android.content.Context;

import com.allavel.common.async.ErrorCallback;

final class SingerInfoErrorHandler extends ErrorCallback {
    final SingerInfoActivity activity;
    
    SingerInfoErrorHandler(SingerInfoActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onError(Context context, Exception e) {
        SingerInfoActivity.sendSingerInfoMessage(activity, activity.getString(R.string.netproblem_waittotry));
    }
}
