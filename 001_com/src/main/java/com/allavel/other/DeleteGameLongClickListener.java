/*
 * On a long press on a download row, asks for confirmation in an alert dialog with an info icon.
 * The confirm button removes the task through ConfirmDeleteClickListener, and the cancel button
 * leaves the task in place.
 */
package com.allavel.other;

import android.app.AlertDialog;
import android.view.View;

import com.allavel.gamedownload.DownloadTask;

final class DeleteGameLongClickListener implements View.OnLongClickListener {
    final DownloadTask task;
    final KSGameActivity activity;

    DeleteGameLongClickListener(KSGameActivity activity, DownloadTask task) {
        this.activity = activity;
        this.task = task;
    }

    public final boolean onLongClick(View v) {
        new AlertDialog.Builder(this.activity.activity)
                .setIcon(android.R.drawable.ic_dialog_info)
                .setTitle("提示")
                .setMessage("你确定要删除吗？")
                .setPositiveButton("确定", new ConfirmDeleteClickListener(this))
                .setNeutralButton("取消", new CancelDeleteClickListener(this))
                .show();
        // Returning true marks the long press as consumed, so no ordinary click fires on the same
        // view.
        return true;
    }
}
