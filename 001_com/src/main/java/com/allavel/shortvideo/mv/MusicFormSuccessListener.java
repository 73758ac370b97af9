/*
 * Success callback that ignores the result map and starts a MusicFormSendThread, which posts the
 * freshly loaded tags as message 2 to the activity's mainHandler.
 */
package com.allavel.shortvideo.mv;

import android.content.Context;

import com.allavel.common.async.SuccessCallback;

import java.util.Map;

final class MusicFormSuccessListener extends SuccessCallback
{
  final SquareMusicActivity activity;

  MusicFormSuccessListener(SquareMusicActivity paramSquareMusicActivity)
  {
    this.activity = paramSquareMusicActivity;
  }

  @Override
  public final void onSuccess(Context paramContext, Map<String, Object> paramMap)
  {
    new MusicFormSendThread(this).start();
  }
}
