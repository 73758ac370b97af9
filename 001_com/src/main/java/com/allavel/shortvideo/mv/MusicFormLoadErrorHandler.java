/*
 * Error callback that ignores the exception and shows the failed-to-load-form-list message through
 * SquareMusicActivity.showMessage on the stored activity.
 */
package com.allavel.shortvideo.mv;

import android.content.Context;

import com.allavel.common.async.ErrorCallback;

final class MusicFormLoadErrorHandler extends ErrorCallback
{
  final SquareMusicActivity activity;

  MusicFormLoadErrorHandler(SquareMusicActivity paramSquareMusicActivity)
  {
    this.activity = paramSquareMusicActivity;
  }

  @Override
  public final void onError(Context paramContext, Exception paramException)
  {
    SquareMusicActivity.showMessage(this.activity, this.activity.getString(R.string.get_musicform_list_failed));
  }
}
