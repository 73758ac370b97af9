/*
 * Reports a failed network task by passing the network_problem string to
 * SingerInfoActivity.sendSingerInfoMessage. The exception is not shown.
 */
package com.allavel.shortvideo.mv;

import android.content.Context;

import com.allavel.common.async.ErrorCallback;

final class NetworkErrorCallback3 extends ErrorCallback {
    final SingerInfoActivity activity;

    NetworkErrorCallback3(SingerInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(Context context, Exception exception) {
        SingerInfoActivity.sendSingerInfoMessage(activity,
                activity.getString(R.string.network_problem));
    }
}
