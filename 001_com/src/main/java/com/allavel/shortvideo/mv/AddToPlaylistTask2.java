/*
 * Background task that adds the activity's selectedItem to the playlist named by assetName in the
 * given mode, then publishes the integer outcome and the item's name for the success callback.
 */
package com.allavel.shortvideo.mv;

import android.content.Context;

import com.allavel.common.async.Task;

import java.util.Map;

final class AddToPlaylistTask2 extends Task
{
  final ShortvideoPaiHangListActivity activity;
  final String assetName;
  final int mode;

  AddToPlaylistTask2(ShortvideoPaiHangListActivity paramShortvideoPaiHangListActivity, String paramString, int paramInt)
  {
    this.activity = paramShortvideoPaiHangListActivity;
    this.assetName = paramString;
    this.mode = paramInt;
  }

  @Override
  public final int execute(Context paramContext, Map<String, Object> paramMap)
    throws Exception
  {
    int i = MusicFormService.addSong(this.assetName, this.activity.selectedItem, this.mode, paramContext);
    // The keys "assetname" and "outcome" must match the ones AddToPlaylistCallback2 reads, or that
    // callback fails on a null value.
    putResult("assetname", this.activity.selectedItem.getAssetName());
    putResult("outcome", Integer.valueOf(i));
    return 0;
  }
}
