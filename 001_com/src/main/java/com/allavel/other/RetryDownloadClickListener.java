/*
 * Retries a download by handing the stored task back to the download service's addTask, the same
 * call that CancelDownloadClickListener makes.
 */
package com.allavel.other;

import android.view.View;

import com.allavel.gamedownload.DownloadTask;

final class RetryDownloadClickListener implements View.OnClickListener {
    final KSGameActivity activity;
    final DownloadTask task;

    RetryDownloadClickListener(KSGameActivity activity, DownloadTask task) {
        this.activity = activity;
        this.task = task;
    }

    public final void onClick(View view) {
        this.activity.downloadService.addTask(this.task);
    }
}
