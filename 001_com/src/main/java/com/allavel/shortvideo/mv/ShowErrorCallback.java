/*
 * Error callback that shows the exception's message as a long toast. It uses the context passed to
 * onError rather than the stored activity.
 */
package com.allavel.shortvideo.mv;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.async.ErrorCallback;

final class ShowErrorCallback extends ErrorCallback {
    final SingerInfoActivity activity;

    ShowErrorCallback(SingerInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(Context context, Exception exception) {
        Toast.makeText(context, exception.getMessage(),
                Toast.LENGTH_LONG).show();
    }
}
