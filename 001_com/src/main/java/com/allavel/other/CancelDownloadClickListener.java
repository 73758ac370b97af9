/*
 * On click, hands the stored download task back to the activity's download service through
 * addTask. RetryDownloadClickListener has the same body.
 */
package com.allavel.other;

import android.view.View;

import com.allavel.gamedownload.DownloadTask;

final class CancelDownloadClickListener implements View.OnClickListener {
    final KSGameActivity activity;
    final DownloadTask task;

    CancelDownloadClickListener(KSGameActivity activity, DownloadTask task) {
        this.activity = activity;
        this.task = task;
    }

    public final void onClick(View view) {
        this.activity.downloadService.addTask(this.task);
    }
}
