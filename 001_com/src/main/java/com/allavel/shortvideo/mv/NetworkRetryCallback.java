/*
 * Error callback that ignores the exception and posts NetworkRetryToastRunnable to the UI thread.
 * The toast text is the same one ListLoadHandler shows when a list load fails.
 */
package com.allavel.shortvideo.mv;

import android.content.Context;

import com.allavel.common.async.ErrorCallback;

final class NetworkRetryCallback extends ErrorCallback
{
  final ShortvideoPaiHangListActivity activity;

  NetworkRetryCallback(ShortvideoPaiHangListActivity paramShortvideoPaiHangListActivity)
  {
    this.activity = paramShortvideoPaiHangListActivity;
  }

  @Override
  public final void onError(Context paramContext, Exception paramException)
  {
    this.activity.runOnUiThread(new NetworkRetryToastRunnable(this));
  }
}
