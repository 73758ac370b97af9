/*
 * Background task that only sleeps for 3000 ms and returns 0. An interrupt makes sleep throw
 * InterruptedException, which execute declares.
 */
package com.allavel.shortvideo.mv;

import android.content.Context;

import com.allavel.common.async.Task;

import java.util.Map;

final class SplashDelayTask extends Task
{
  final ShortvideoTabActivity activity;

  SplashDelayTask(ShortvideoTabActivity paramShortvideoTabActivity)
  {
    this.activity = paramShortvideoTabActivity;
  }

  @Override
  public final int execute(Context paramContext, Map<String, Object> paramMap)
    throws Exception
  {
    Thread.sleep(3000L);
    return 0;
  }
}
