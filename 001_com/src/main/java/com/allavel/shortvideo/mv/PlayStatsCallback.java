/*
 * Success callback that reports the first entry of items to TrackingReporter with that item's own
 * asset type and action "1". items must be non-empty with a MusicItem first, or the get or the
 * cast throws.
 */
package com.allavel.shortvideo.mv;

import android.content.Context;

import com.allavel.common.TrackingReporter;
import com.allavel.common.async.SuccessCallback;

import java.util.List;
import java.util.Map;

final class PlayStatsCallback extends SuccessCallback
{
  final ShortvideoPaiHangListActivity activity;
  final List items;

  PlayStatsCallback(ShortvideoPaiHangListActivity paramShortvideoPaiHangListActivity, List paramList)
  {
    this.activity = paramShortvideoPaiHangListActivity;
    this.items = paramList;
  }

  @Override
  public final void onSuccess(Context paramContext, Map<String, Object> paramMap)
  {
    MusicItem localShortVideoItem = (MusicItem)this.items.get(0);
    TrackingReporter.sendRequest(localShortVideoItem.getId(), this.activity.getString(R.string.appcode), localShortVideoItem.getAssetType(), "1", this.activity.activity);
  }
}
