package com.allavel.shortvideo.mv;

import android.content.Context;

import com.allavel.common.async.ErrorCallback;

/**
 * Build failure handler. It ends auto-play (resetAutoPlay) first and then shows the error message.
 */
final class MusicFormBuildFailureHandler extends ErrorCallback
{
  final SquareMusicActivity activity;

  MusicFormBuildFailureHandler(SquareMusicActivity paramSquareMusicActivity)
  {
    this.activity = paramSquareMusicActivity;
  }

  @Override
  public final void onError(Context paramContext, Exception paramException)
  {
    SquareMusicActivity.resetAutoPlay();
    SquareMusicActivity.showMessage(this.activity, this.activity.getString(R.string.mf_build_failed));
  }
}
