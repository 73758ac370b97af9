/*
 * Success callback that reports the first song of the given list to TrackingReporter, with the app
 * code, the item's asset type and "1". Only index 0 is read, so an empty list throws
 * IndexOutOfBoundsException when the callback runs.
 */
package com.allavel.shortvideo.mv;

import android.content.Context;

import com.allavel.common.TrackingReporter;
import com.allavel.common.async.SuccessCallback;

import java.util.List;
import java.util.Map;

final class FavoriteRecordHandler extends SuccessCallback
{
  final SquareMusicActivity activity;
  final List songs;

  FavoriteRecordHandler(SquareMusicActivity paramSquareMusicActivity, List paramList)
  {
    this.activity = paramSquareMusicActivity;
    this.songs = paramList;
  }

  @Override
  public final void onSuccess(Context paramContext, Map<String, Object> paramMap)
  {
    MusicItem localMusicItem = (MusicItem)this.songs.get(0);
    TrackingReporter.sendRequest(localMusicItem.getId(), this.activity.getString(R.string.appcode), localMusicItem.getAssetType(), "1", this.activity.selfActivity);
  }
}
