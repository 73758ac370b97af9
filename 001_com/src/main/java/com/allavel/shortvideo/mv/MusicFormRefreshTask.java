/*
 * Background task that reloads the list by calling SquareMusicActivity.loadSongs with the stored
 * keyword on the task's thread. It puts nothing in the result map and returns 0 whatever loadSongs
 * does.
 */
package com.allavel.shortvideo.mv;

import android.content.Context;

import com.allavel.common.async.Task;

import java.util.Map;

final class MusicFormRefreshTask extends Task
{
  final SquareMusicActivity activity;
  final String keyword;

  MusicFormRefreshTask(SquareMusicActivity paramSquareMusicActivity, String paramString)
  {
    this.activity = paramSquareMusicActivity;
    this.keyword = paramString;
  }

  @Override
  public final int execute(Context paramContext, Map<String, Object> paramMap)
    throws Exception
  {
    SquareMusicActivity.loadSongs(this.activity, this.keyword);
    return 0;
  }
}
