/*
 * Background task that reloads the form names from MusicFormService into the activity's tags field
 * and puts no result entries. MusicFormSendThread reads tags later.
 */
package com.allavel.shortvideo.mv;

import android.content.Context;

import com.allavel.common.async.Task;

import java.util.Map;

final class MusicFormLoadTask extends Task
{
  final SquareMusicActivity activity;

  MusicFormLoadTask(SquareMusicActivity paramSquareMusicActivity)
  {
    this.activity = paramSquareMusicActivity;
  }

  @Override
  public final int execute(Context paramContext, Map<String, Object> paramMap)
    throws Exception
  {
    this.activity.tags = MusicFormService.getDirectoryNames(paramContext);
    return 0;
  }
}
