/*
 * Installs a finished download. It derives the APK path from the task's download file path by
 * replacing ".tmp" with ".apk", so "game.tmp" becomes "game.apk". That path is passed to
 * installApk with the package name, the task id and the partner.
 */
package com.allavel.other;

import android.view.View;

import com.allavel.common.StringUtils;
import com.allavel.gamedownload.DownloadTask;

final class StartInstallClickListener implements View.OnClickListener {
    final KSGameActivity activity;
    final DownloadTask task;

    StartInstallClickListener(KSGameActivity activity, DownloadTask task) {
        this.activity = activity;
        this.task = task;
    }

    public final void onClick(View view) {
        String apkPath = StringUtils.replace(this.task.getDownloadFilePath(), ".tmp",
                ".apk");
        KSGameActivity.installApk(this.activity, apkPath,
                this.task.getPackageName(), this.task.getTaskId(),
                this.task.getPartner());
    }
}
