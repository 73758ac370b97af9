/*
 * Error callback that ignores the exception and shows the network-problem, try-later message
 * through SquareMusicActivity.showMessage; it neither retries nor finishes the activity.
 */
package com.allavel.shortvideo.mv;

import android.content.Context;

import com.allavel.common.async.ErrorCallback;

final class NetworkErrorHandler extends ErrorCallback
{
  final SquareMusicActivity activity;

  NetworkErrorHandler(SquareMusicActivity paramSquareMusicActivity)
  {
    this.activity = paramSquareMusicActivity;
  }

  @Override
  public final void onError(Context paramContext, Exception paramException)
  {
    SquareMusicActivity.showMessage(this.activity, this.activity.getString(R.string.netproblem_waittotry));
  }
}
