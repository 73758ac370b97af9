/*
 * Reports a failed add-to-form task by passing the mf_svadd_failed string to
 * SingerInfoActivity.sendSingerInfoMessage. The exception is neither shown nor logged.
 */
package com.allavel.shortvideo.mv;

import android.content.Context;

import com.allavel.common.async.ErrorCallback;

final class AddToFormFailedCallback extends ErrorCallback {
    final SingerInfoActivity activity;

    AddToFormFailedCallback(SingerInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(Context context, Exception e) {
        SingerInfoActivity.sendSingerInfoMessage(activity,
                activity.getString(R.string.mf_svadd_failed));
    }
}
