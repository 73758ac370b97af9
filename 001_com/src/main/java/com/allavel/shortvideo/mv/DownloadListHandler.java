/*
 * Keeps DownloadServiceActivity's task list in step with the download service. Message 0 shows any
 * notice, rebuilds taskList from downloadService.getTasks() and shows a footer when the list is
 * empty. Message 1 only redraws the list adapter. Messages that reach the end of the method then
 * call refreshViews.
 */
package com.allavel.shortvideo.mv;

import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.widget.BaseAdapter;

import com.allavel.common.Logger;
import com.allavel.common.MediaDownloadTask;

import java.util.ArrayList;

final class DownloadListHandler extends Handler {
    final DownloadServiceActivity activity;

    DownloadListHandler(DownloadServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 0: {

            // A null or whitespace-only notice leaves the notice view as it was.
            if (DownloadServiceActivity.noticeHtml != null
                    && DownloadServiceActivity.noticeHtml
                            .trim().length() > 0) {
                activity.noticeView.setText(Html
                        .fromHtml(DownloadServiceActivity.noticeHtml));
                activity.noticeView
                        .setOnClickListener(activity.noticeClickListener);
            }

            // Without a service the method returns here, so neither the list nor refreshViews is
            // updated for this message.
            if (activity.downloadService == null) {
                Logger.verbose(DownloadServiceActivity.TAG,
                        "downloadService is null in handleMessage");
                return;
            }
            activity.taskList.clear();
            // The footer is removed before the list is refilled, so it is never added twice. It is
            // added back, with the no_downloadtask text, only when zero tasks come back.
            activity.getListView().removeFooterView(activity.footerView);
            ArrayList<MediaDownloadTask> mdts = activity.downloadService
                    .getTasks();
            activity.taskList.addAll(mdts);
            if (activity.taskList.size() == 0) {
                activity.getListView()
                        .addFooterView(activity.footerView);
                activity.footerView
                        .setText(activity
                                .getString(R.string.no_downloadtask));

            }
            ((BaseAdapter) activity.getListAdapter())
                    .notifyDataSetChanged();
        }
            break;

        case 1:
            ((BaseAdapter) activity.getListAdapter())
                    .notifyDataSetChanged();
            break;
        }
        // This runs for any what value, including values the switch does not handle.
        activity.refreshViews();
        super.handleMessage(msg);
    }
}
