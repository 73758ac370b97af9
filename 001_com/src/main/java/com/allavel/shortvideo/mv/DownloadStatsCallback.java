/*
 * Success callback for a download. It reports the selected item to TrackingReporter with the app
 * code, type 4 and action "2", while the auto-play path in ListLoadHandler sends action "1".
 */
package com.allavel.shortvideo.mv;

import android.content.Context;

import com.allavel.common.TrackingReporter;
import com.allavel.common.async.SuccessCallback;

import java.util.Map;

final class DownloadStatsCallback extends SuccessCallback
{
  final ShortvideoPaiHangListActivity activity;

  DownloadStatsCallback(ShortvideoPaiHangListActivity paramShortvideoPaiHangListActivity)
  {
    this.activity = paramShortvideoPaiHangListActivity;
  }

  @Override
  public final void onSuccess(Context paramContext, Map<String, Object> paramMap)
  {
    TrackingReporter.sendRequest(this.activity.selectedItem.getId(), this.activity.getString(R.string.appcode), 4, "2", this.activity.activity);
  }
}
