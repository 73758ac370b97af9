/*
 * Success callback that calls hideSplash on the tab activity. It ignores the context and the
 * result map, so it depends only on the task finishing without error.
 */
package com.allavel.shortvideo.mv;

import android.content.Context;

import com.allavel.common.async.SuccessCallback;

import java.util.Map;

final class SplashFinishCallback extends SuccessCallback
{
  final ShortvideoTabActivity activity;

  SplashFinishCallback(ShortvideoTabActivity paramShortvideoTabActivity)
  {
    this.activity = paramShortvideoTabActivity;
  }

  @Override
  public final void onSuccess(Context paramContext, Map<String, Object> paramMap)
  {
    this.activity.hideSplash();
  }
}
