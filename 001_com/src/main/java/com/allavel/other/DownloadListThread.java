/*
 * Fetches the current download tasks off the UI thread and reports them to the activity's download
 * handler. Message 3 carries the task list, and message 1 signals that the service is not bound
 * yet.
 */
package com.allavel.other;

import com.allavel.gamedownload.DownloadTask;

import java.util.List;

final class DownloadListThread extends Thread {

    final KSGameActivity activity;

    DownloadListThread(KSGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (this.activity.downloadService != null) {
            List<DownloadTask> tasks = activity.downloadService.getTasks();
            this.activity.downloadHandler.obtainMessage(3, tasks).sendToTarget();
        } else {
            this.activity.downloadHandler.obtainMessage(1).sendToTarget();
        }
    }
}
