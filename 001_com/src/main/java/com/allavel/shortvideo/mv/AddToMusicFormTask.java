/*
 * Background task that adds the activity's currentItem to a form through MusicFormService.addSong,
 * using the stored name and index. It then hands the numeric outcome and the item's asset name to
 * the success callback as "outcome" and "assetname", and always returns 0.
 */
package com.allavel.shortvideo.mv;

import android.content.Context;

import com.allavel.common.async.Task;

import java.util.Map;

final class AddToMusicFormTask extends Task
{
  final SquareMusicActivity activity;
  final String assetName;
  final int formIndex;

  AddToMusicFormTask(SquareMusicActivity paramSquareMusicActivity, String paramString, int paramInt)
  {
    this.activity = paramSquareMusicActivity;
    this.assetName = paramString;
    this.formIndex = paramInt;
  }

  @Override
  public final int execute(Context paramContext, Map<String, Object> paramMap)
    throws Exception
  {
    int i = MusicFormService.addSong(this.assetName, this.activity.currentItem, this.formIndex, paramContext);
    // The "assetname" entry comes from currentItem, not from the assetName field passed to
    // addSong.
    putResult("assetname", this.activity.currentItem.getAssetName());
    putResult("outcome", Integer.valueOf(i));
    return 0;
  }
}
