/*
 * Runs after the service-loading task succeeds. It refreshes the task list when the download
 * service reports STATUS_READY. Otherwise it sends message 1, a failed start, to the download
 * handler.
 */
package com.allavel.other;

import android.content.Context;

import com.allavel.common.async.SuccessCallback;
import com.allavel.gamedownload.GameDownloadService;

import java.util.Map;

final class ServiceReadyCallback extends SuccessCallback {
    final KSGameActivity activity;

    ServiceReadyCallback(KSGameActivity activity) {
        this.activity = activity;
    }

    public void onSuccess(Context context, Map<String, Object> params) {
        if (GameDownloadService.serviceStatus == GameDownloadService.STATUS_READY)
            this.activity.refreshTasks();
        else
            this.activity.downloadHandler.obtainMessage(1).sendToTarget();
    }
}
