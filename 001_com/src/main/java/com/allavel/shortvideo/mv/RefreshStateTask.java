/*
 * Background task that reloads the playlist directory names into the activity's songNames field,
 * which RefreshThread later sends to refreshHandler.
 */
package com.allavel.shortvideo.mv;

import android.content.Context;

import com.allavel.common.async.Task;

import java.util.Map;

final class RefreshStateTask extends Task
{
  final ShortvideoPaiHangListActivity activity;

  RefreshStateTask(ShortvideoPaiHangListActivity paramShortvideoPaiHangListActivity)
  {
    this.activity = paramShortvideoPaiHangListActivity;
  }

  @Override
  public final int execute(Context paramContext, Map<String, Object> paramMap)
    throws Exception
  {
    this.activity.songNames = MusicFormService.getDirectoryNames(paramContext);
    return 0;
  }
}
