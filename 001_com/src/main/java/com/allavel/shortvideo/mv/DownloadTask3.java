/*
 * Background task that turns the chosen item into a download. It resolves the play URL with
 * FlvUrlFetcher. Only if that returns at least one URL does it save the selected item's JSON, load
 * the service's saved tasks, add a new DownloadTask and report it through sendSingerInfoMessage.
 */
package com.allavel.shortvideo.mv;

import android.content.Context;

import com.allavel.common.Logger;
import com.allavel.common.FlvUrlFetcher;
import com.allavel.common.SettingsStore;
import com.allavel.common.async.Task;
import com.allavel.common.model.DeviceConfig;
import com.allavel.common.model.DownloadTask;

import java.util.Map;

final class DownloadTask3 extends Task {
    final SingerInfoActivity activity;
    final MusicItem video;

    DownloadTask3(SingerInfoActivity activity, MusicItem video) {
        this.activity = activity;
        this.video = video;
    }

    @Override
    public final int execute(Context c, Map<String, Object> config)
            throws Exception {
        DeviceConfig deviceConfig = FlvUrlFetcher.fetchFlvInfo(
                video.getPlayUrl(), activity.getApplication(), 2);
        // A null result or an empty URL list ends the task without any message.
        if (deviceConfig != null) {
            boolean isValid = (deviceConfig.getUrls() != null);
            isValid = isValid && (deviceConfig.getUrls().size() > 0);
            if (isValid) {
                // The JSON stored is that of activity.selectedItem, not of video. It is saved
                // under downloadShortVideo with the play URL as the key.
                SettingsStore.putContextStringPref((Context) activity.context,
                        "downloadShortVideo", video.getPlayUrl(), activity.selectedItem.toJson());

                String refererPage = video.getPlayUrl();
                // If the URL is null or the service is missing, no task is added, and the message
                // names which of the two was missing. The service check runs first, so when both
                // are missing only the service is reported.
                if (refererPage != null && activity.downloadService != null) {
                    // The saved tasks are loaded before addTask so the new task joins the current list.
                    activity.downloadService.loadTasks();
                    DownloadTask task = new DownloadTask();
                    // The new task carries the asset name as its file path, page index 2 and the
                    // play URL as its subtitle.
                    task.setFilePath(video.getAssetName());
                    task.setPageIndex(2);
                    task.setSubtitle(refererPage);
                    activity.downloadService.addTask(task);
                    SingerInfoActivity.sendSingerInfoMessage(activity,
                            "空间:新建下载任务-"
                                    + video.getAssetName());
                } else {
                    if (activity.downloadService == null) {
                        Logger.verbose(
                                SingerInfoActivity.TAG,
                                "cannot handle intent: downloadService is null.");
                        SingerInfoActivity.sendSingerInfoMessage(activity,
                                "downloadService is null.");
                    } else {
                        Logger.verbose(
                                SingerInfoActivity.TAG,
                                "cannot handle intent: refererPage is null.");
                        SingerInfoActivity.sendSingerInfoMessage(activity,
                                "refererPage is null.");
                    }
                }
            }
        }

        // Returns 0 on every path; failures show up only as logged lines and messages.
        return 0;
    }
}
