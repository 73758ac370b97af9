/*
 * Success callback that starts a RefreshFormsThread. That thread posts the activity's current
 * formNames to formHandler to open the form picker. The result map is not read.
 */
package com.allavel.shortvideo.mv;

import android.content.Context;

import com.allavel.common.async.SuccessCallback;

import java.util.Map;

final class RefreshFormsAction extends SuccessCallback {
    final SingerInfoActivity activity;

    RefreshFormsAction(SingerInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Context context,
            Map<String,Object> rejectReason) {
        Thread t = new RefreshFormsThread(this);
        t.start();
    }
}
