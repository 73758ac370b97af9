/*
 * Error callback that ignores the exception and shows the build-failed message through
 * SquareMusicActivity.showMessage; unlike MusicFormBuildFailureHandler, it leaves auto-play state
 * untouched.
 */
package com.allavel.shortvideo.mv;

import android.content.Context;

import com.allavel.common.async.ErrorCallback;

final class MusicFormBuildErrorHandler extends ErrorCallback
{
  final SquareMusicActivity activity;

  MusicFormBuildErrorHandler(SquareMusicActivity paramSquareMusicActivity)
  {
    this.activity = paramSquareMusicActivity;
  }

  @Override
  public final void onError(Context paramContext, Exception paramException)
  {
    SquareMusicActivity.showMessage(this.activity, this.activity.getString(R.string.mf_build_failed));
  }
}
