/*
 * Background task that plays the first item of items. It resolves the item's play URL through
 * FlvUrlFetcher, stores the resulting config under "videoUrl" in the task result, and launches a
 * player activity with request code 1. The player class depends on the third-party-player setting.
 * When the URL cannot be resolved, it sends the parse-failure text through sendTextMessage
 * instead.
 */
package com.allavel.shortvideo.mv;

import android.content.Context;
import android.content.Intent;

import com.allavel.common.FlvUrlFetcher;
import com.allavel.common.SettingsStore;
import com.allavel.common.async.Task;
import com.allavel.common.model.DeviceConfig;
import com.allavel.videoplayer.HardVideoPlayerActivity;
import com.allavel.videoplayer.SoftVideoPlayerActivity;

import java.util.List;
import java.util.Map;

final class PlayVideoTask2 extends Task
{
  final ShortvideoPaiHangListActivity activity;
  final List items;

  PlayVideoTask2(ShortvideoPaiHangListActivity paramShortvideoPaiHangListActivity, List paramList)
  {
    this.activity = paramShortvideoPaiHangListActivity;
    this.items = paramList;
  }

  @Override
  public final int execute(Context paramContext, Map<String, Object> paramMap)
    throws Exception
  {
    MusicItem localShortVideoItem = (MusicItem)this.items.get(0);
    DeviceConfig localDeviceConfig = FlvUrlFetcher.fetchFlvInfo(localShortVideoItem.getPlayUrl(), this.activity.getApplication(), 2);
    // Playback needs at least one resolved URL. A null config, or a null or empty URL list, leads
    // to the failure message.
    if ((localDeviceConfig != null) && (localDeviceConfig.getUrls() != null) && (localDeviceConfig.getUrls().size() > 0))
    {
      putResult("videoUrl", localDeviceConfig);
      Intent localIntent = new Intent();
      // When isThirdPartyPlayer is false HardVideoPlayerActivity is chosen, otherwise
      // SoftVideoPlayerActivity.
      if (!SettingsStore.isThirdPartyPlayer(this.activity.getApplication()))
        localIntent.setClass(this.activity, HardVideoPlayerActivity.class);
      else
        localIntent.setClass(this.activity, SoftVideoPlayerActivity.class);
      // The intent carries the stream URLs, and the page URL as both referer and isRealfilepath.
      // It also carries videoType 2, the item's name and id, and an assetType fixed at "14"
      // whatever the item's own type.
      localIntent.putStringArrayListExtra("urls", localDeviceConfig.getUrls());
      localIntent.putExtra("referer", localShortVideoItem.getPlayUrl());
      localIntent.putExtra("videoType", 2);
      localIntent.putExtra("isRealfilepath", localShortVideoItem.getPlayUrl());
      localIntent.putExtra("assetName", localShortVideoItem.getAssetName());
      localIntent.putExtra("assetId", localShortVideoItem.getId());
      localIntent.putExtra("assetType", "14");
      // Request code 1 lets the activity's onActivityResult recognize the result of this launch.
      this.activity.startActivityForResult(localIntent, 1);
    }
    else
    {
      this.activity.sendTextMessage(this.activity.getString(R.string.flvcat_exception_parsefail));
    }
    return 0;
  }
}
