/*
 * Updates the download page on the UI thread according to message codes. Code 1 reports a failed
 * start, 2 an empty task list, 3 a task list from DownloadListThread, 4 a progress change for one
 * task, and 5 a request to start the task whose id is in obj. Codes 1 to 3 toggle the empty-text
 * view and the scrolling task list. Code 4 rewrites only the matching row.
 */
package com.allavel.other;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.allavel.AppResources;
import com.allavel.gamedownload.DownloadTask;

import java.util.List;

final class GameDownloadHandler extends Handler {
    final KSGameActivity activity;

    GameDownloadHandler(KSGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        // Either view may be missing from downloadPage, so each branch that uses them checks for
        // null first.
        TextView emptyText = (TextView) activity.downloadPage.findViewById(AppResources.IdResource.txtempty);
        ScrollView taskScroll = (ScrollView) activity.downloadPage.findViewById(AppResources.IdResource.svdownloading);

        List<DownloadTask> tasks;
        switch (message.what) {
        case 1:
            if ((emptyText != null) && (emptyText.getVisibility() == 0)) {
                emptyText.setVisibility(View.VISIBLE);
                emptyText.setText("下载任务启动失败！！");
            }

            if ((taskScroll != null) && (taskScroll.getVisibility() == View.GONE)) {
                taskScroll.setVisibility(View.GONE);
            }
            break;
        case 2:
            if (emptyText != null) {
                emptyText.setVisibility(View.VISIBLE);
                emptyText.setText("暂无下载游戏");
            }
            if (taskScroll != null)
                taskScroll.setVisibility(View.GONE);
            break;
        case 3:
            // Receiving a list clears the activity's installReturned flag before the rows are
            // redrawn.
            KSGameActivity.installReturned = false;
            // obj is the list posted by DownloadListThread. A null or empty list counts as no
            // tasks.
            tasks = (List<DownloadTask>) message.obj;
            if ((tasks != null) && (tasks.size() > 0)) {
                if ((emptyText != null) && (emptyText.getVisibility() == 0)) {
                    emptyText.setVisibility(View.GONE);
                }

                if ((taskScroll != null) && (taskScroll.getVisibility() == View.GONE)) {
                    taskScroll.setVisibility(View.VISIBLE);
                }
                // showTasks builds the rows, and case 4 later finds them again by their tags.
                this.activity.showTasks(tasks);
            } else {
                // No tasks (left): the empty view comes back and the task list is hidden.
                if ((emptyText != null) && (emptyText.getVisibility() == View.GONE)) {
                    emptyText.setVisibility(View.VISIBLE);
                    emptyText.setText("暂无下载游戏");
                }
                if ((taskScroll != null) && (taskScroll.getVisibility() == View.VISIBLE)) {
                    taskScroll.setVisibility(View.GONE);
                }
            }
            break;
        case 4:
            DownloadTask task = (DownloadTask) message.obj;
            LinearLayout taskList = (LinearLayout) activity.downloadPage
                    .findViewById(AppResources.IdResource.layoutdownloading);
            // Rows are tagged with their task id
            for (int count = 0; count < taskList.getChildCount(); count++) {
                View child = taskList.getChildAt(count);
                // The tag is compared with equals against the boxed task id, so it must hold the
                // same type for a row to match. If no row matches, nothing changes.
                if (child.getTag().equals(task.getTaskId())) {
                    this.activity.updateRow(child, task);
                    break;
                }
            }
            break;
        case 5:
            // The string form of obj is passed to startDownload as the task id, the same string id
            // that GameDownloadClickListener passes.
            String taskId = message.obj.toString();
            this.activity.downloadService.startDownload(taskId);
            break;
        }

        super.handleMessage(message);
    }
}
