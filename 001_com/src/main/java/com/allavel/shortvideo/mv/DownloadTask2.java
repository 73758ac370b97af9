/*
 * Background task that queues a download of the activity's selectedItem. It first resolves the
 * item's play URL through FlvUrlFetcher and continues only when at least one stream URL comes
 * back. It then stores the item's JSON under its play URL in the "downloadShortVideo" preferences,
 * reloads the download service's tasks and adds a new DownloadTask. Results are reported as text
 * through sendTextMessage.
 */
package com.allavel.shortvideo.mv;

import android.content.Context;

import com.allavel.common.FlvUrlFetcher;
import com.allavel.common.Logger;
import com.allavel.common.SettingsStore;
import com.allavel.common.async.Task;
import com.allavel.common.model.DeviceConfig;
import com.allavel.common.model.DownloadTask;

import java.util.Map;

final class DownloadTask2 extends Task
{
  final ShortvideoPaiHangListActivity activity;

  DownloadTask2(ShortvideoPaiHangListActivity paramShortvideoPaiHangListActivity)
  {
    this.activity = paramShortvideoPaiHangListActivity;
  }

  @Override
  public final int execute(Context paramContext, Map<String, Object> paramMap)
    throws Exception
  {
    DeviceConfig localDeviceConfig = FlvUrlFetcher.fetchFlvInfo(this.activity.selectedItem.getPlayUrl(), this.activity.getApplication(), 2);
    // A null config, a null URL list or an empty URL list skips the download and sends no message,
    // and the task still returns 0.
    if ((localDeviceConfig != null) && (localDeviceConfig.getUrls() != null) && (localDeviceConfig.getUrls().size() > 0))
    {
      SettingsStore.putContextStringPref(this.activity.activity, "downloadShortVideo", this.activity.selectedItem.getPlayUrl(), this.activity.selectedItem.toJson());
      String str = this.activity.selectedItem.getPlayUrl();
      if ((str != null) && (this.activity.downloadService != null))
      {
        this.activity.downloadService.loadTasks();
        // The new task takes the asset name as its file path, page index 2, and the play URL as
        // its subtitle.
        DownloadTask localDownloadTask = new DownloadTask();
        localDownloadTask.setFilePath(this.activity.selectedItem.getAssetName());
        localDownloadTask.setPageIndex(2);
        localDownloadTask.setSubtitle(str);
        this.activity.downloadService.addTask(localDownloadTask);
        this.activity.sendTextMessage("空间:新建下载任务-" + this.activity.selectedItem.getAssetName());
      }
      else if (this.activity.downloadService == null)
      {
        Logger.verbose(this.activity.logTag, "cannot handle intent: downloadService is null.");
        this.activity.sendTextMessage("downloadService is null.");
      }
      else
      {
        Logger.verbose(this.activity.logTag, "cannot handle intent: refererPage is null.");
        this.activity.sendTextMessage("refererPage is null.");
      }
    }
    return 0;
  }
}
