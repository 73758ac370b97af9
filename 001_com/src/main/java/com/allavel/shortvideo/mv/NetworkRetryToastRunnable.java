/*
 * Shows the short netproblem_waittotry toast for NetworkRetryCallback. It reads the activity from
 * the callback and is posted through runOnUiThread.
 */
package com.allavel.shortvideo.mv;

import android.widget.Toast;

final class NetworkRetryToastRunnable
  implements Runnable
{
  final NetworkRetryCallback callback;

  NetworkRetryToastRunnable(NetworkRetryCallback paramNetworkRetryCallback)
  {
    this.callback = paramNetworkRetryCallback;
  }

  @Override
  public final void run()
  {
    Toast.makeText(this.callback.activity, this.callback.activity.getString(R.string.netproblem_waittotry), Toast.LENGTH_SHORT).show();
  }
}
