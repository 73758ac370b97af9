/*
 * Success callback with an empty body: a task given it finishes with no visible effect, and its
 * result map is ignored.
 */
package com.allavel.shortvideo.mv;

import android.content.Context;

import com.allavel.common.async.SuccessCallback;

import java.util.Map;

final class NoOpCallback extends SuccessCallback {
    final SingerInfoActivity activity;

    NoOpCallback(SingerInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Context context,
            Map<String,Object> rejectReason) {
    }
}
