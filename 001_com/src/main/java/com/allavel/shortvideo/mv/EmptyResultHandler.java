/*
 * Success callback whose onSuccess is empty, so a task using it ends with no UI change on success.
 */
package com.allavel.shortvideo.mv;

import android.content.Context;

import com.allavel.common.async.SuccessCallback;

import java.util.Map;

final class EmptyResultHandler extends SuccessCallback
{
  final SquareMusicActivity activity;

  EmptyResultHandler(SquareMusicActivity paramSquareMusicActivity)
  {
    this.activity = paramSquareMusicActivity;
  }

  @Override
  public final void onSuccess(Context paramContext, Map<String, Object> paramMap)
  {
  }
}
