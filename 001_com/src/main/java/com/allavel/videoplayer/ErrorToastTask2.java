/*
 * Error callback that shows the exception's message as a long toast in the given context; the
 * stored activity is never used.
 */
package com.allavel.videoplayer;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.async.ErrorCallback;

final class ErrorToastTask2 extends ErrorCallback {
    final HardVideoPlayerActivity activity;

    ErrorToastTask2(HardVideoPlayerActivity m) {
        this.activity = m;
    }

    @Override
    public final void onError(Context context, Exception e) {
        Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
    }
}
