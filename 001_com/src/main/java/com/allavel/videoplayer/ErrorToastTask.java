/*
 * Reports a failed async task by showing the exception's message in a long toast on the supplied
 * context.
 */
package com.allavel.videoplayer;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.async.ErrorCallback;

final class ErrorToastTask extends ErrorCallback
{

    final SoftVideoPlayerActivity activity;

    ErrorToastTask(SoftVideoPlayerActivity activity)
    {
        this.activity = activity;
    }

    public final void onError(Context context, Exception exception)
    {
        Toast.makeText(context, exception.getMessage(), Toast.LENGTH_LONG).show();
    }
}
