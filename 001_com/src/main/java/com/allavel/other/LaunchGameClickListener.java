/*
 * Opens an installed game. It looks up the launcher activity for the task's package, then builds
 * an explicit VIEW intent for that component and starts it.
 */
package com.allavel.other;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.allavel.gamedownload.DownloadTask;

final class LaunchGameClickListener implements View.OnClickListener {
    final KSGameActivity activity;
    final DownloadTask task;

    LaunchGameClickListener(KSGameActivity activity, DownloadTask task) {
        this.activity = activity;
        this.task = task;
    }

    public final void onClick(View view) {
        try {
            String temp = DownloadTask.findLauncherActivity(activity.activity, this.task
                    .getPackageName());
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(this.task.getPackageName(), temp));
            intent.setAction("android.intent.action.VIEW");
            intent.setFlags(268435456);
            activity.startActivity(intent);
        } catch (Exception localException) {
            Toast.makeText(this.activity.activity, "游戏未安装,无法打开", Toast.LENGTH_SHORT).show();
        }
    }
}
