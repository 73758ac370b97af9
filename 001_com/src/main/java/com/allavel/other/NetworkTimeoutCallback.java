/*
 * Error callback for loading the download service. Any exception shows a long toast reporting a
 * network timeout, and the exception itself is not used.
 */
package com.allavel.other;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.async.ErrorCallback;

final class NetworkTimeoutCallback extends ErrorCallback {
    final KSGameActivity activity;

    NetworkTimeoutCallback(KSGameActivity activity) {
        this.activity = activity;
    }

    public void onError(Context context, Exception e) {
        Toast.makeText(context, "网络超时，下载服务载入失败", Toast.LENGTH_LONG).show();
    }
}
