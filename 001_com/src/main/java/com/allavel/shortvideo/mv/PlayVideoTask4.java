/*
 * Background task that resolves the first song's play URL into stream URLs with FlvUrlFetcher.
 * When at least one URL comes back, it stores the DeviceConfig under "videoUrl" and starts a
 * player activity for result with request code 1. HardVideoPlayerActivity is used when the
 * third-party-player setting is off, and SoftVideoPlayerActivity when it is on. With no URLs it
 * shows the parse-failed message instead. Both paths return 0, so the presence of "videoUrl" is
 * what tells them apart.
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

final class PlayVideoTask4 extends Task
{
  final SquareMusicActivity activity;
  final List songs;

  PlayVideoTask4(SquareMusicActivity paramSquareMusicActivity, List paramList)
  {
    this.activity = paramSquareMusicActivity;
    this.songs = paramList;
  }

  @Override
  public final int execute(Context paramContext, Map<String, Object> paramMap)
    throws Exception
  {
    // Only index 0 is played, so an empty list throws here.
    MusicItem localMusicItem = (MusicItem)this.songs.get(0);
    DeviceConfig localDeviceConfig = FlvUrlFetcher.fetchFlvInfo(localMusicItem.getPlayUrl(), this.activity.getApplication(), 2);
    // A null config, a null URL list and an empty URL list all end in the parse-failed message.
    if ((localDeviceConfig != null) && (localDeviceConfig.getUrls() != null) && (localDeviceConfig.getUrls().size() > 0))
    {
      putResult("videoUrl", localDeviceConfig);
      Intent localIntent = new Intent();
      if (!SettingsStore.isThirdPartyPlayer(this.activity.getApplication()))
        localIntent.setClass(this.activity, HardVideoPlayerActivity.class);
      else
        localIntent.setClass(this.activity, SoftVideoPlayerActivity.class);
      // The original play URL is sent both as "referer" and as "isRealfilepath"; videoType 2 and
      // asset type "14" are fixed, and the name and id come from the item.
      localIntent.putStringArrayListExtra("urls", localDeviceConfig.getUrls());
      localIntent.putExtra("referer", localMusicItem.getPlayUrl());
      localIntent.putExtra("videoType", 2);
      localIntent.putExtra("isRealfilepath", localMusicItem.getPlayUrl());
      localIntent.putExtra("assetName", localMusicItem.getAssetName());
      localIntent.putExtra("assetId", localMusicItem.getId());
      localIntent.putExtra("assetType", "14");
      this.activity.startActivityForResult(localIntent, 1);
      return 0;
    }
    SquareMusicActivity.showMessage(this.activity, this.activity.getString(R.string.flvcat_exception_parsefail));
    return 0;
  }
}
