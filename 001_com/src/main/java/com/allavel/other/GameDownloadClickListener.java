/*
 * Starts the download of a stored task. It shows the activity's progress dialog with a loading
 * message, then asks the download service to start the task by its id, converted to a string.
 */
package com.allavel.other;

import android.view.View;

import com.allavel.gamedownload.DownloadTask;

final class GameDownloadClickListener implements View.OnClickListener {
    final KSGameActivity activity;
    final DownloadTask task;

    GameDownloadClickListener(KSGameActivity activity, DownloadTask task) {
        this.activity = activity;
        this.task = task;
    }

    public final void onClick(View view) {
        this.activity.progressDialog.setMessage("加载中……");
        this.activity.progressDialog.show();
        this.activity.downloadService.startDownload(String.valueOf(this.task.getTaskId()));
    }
}
