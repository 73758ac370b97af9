/*
 * Reports a failed download task by passing the mf_build_failed string to
 * SingerInfoActivity.sendSingerInfoMessage. The exception's details are not shown.
 */
package com.allavel.shortvideo.mv;

import android.content.Context;

import com.allavel.common.async.ErrorCallback;

final class DownloadFailedCallback extends ErrorCallback {
    final SingerInfoActivity activity;

    DownloadFailedCallback(SingerInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(Context context, Exception exception) {
        SingerInfoActivity.sendSingerInfoMessage(activity,
                activity.getString(R.string.mf_build_failed));
    }
}
