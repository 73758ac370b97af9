/*
 * Error callback for the like request. It ignores the exception and shows the like-failed message
 * through SquareMusicActivity.showMessage on the listener's activity.
 */
package com.allavel.shortvideo.mv;

import android.content.Context;

import com.allavel.common.async.ErrorCallback;

final class LikeErrorHandler extends ErrorCallback
{
  final LikeClickListener listener;

  LikeErrorHandler(LikeClickListener paramLikeClickListener)
  {
    this.listener = paramLikeClickListener;
  }

  @Override
  public final void onError(Context paramContext, Exception paramException)
  {
    SquareMusicActivity.showMessage(this.listener.activity, this.listener.activity.getString(R.string.like_failed));
  }
}
