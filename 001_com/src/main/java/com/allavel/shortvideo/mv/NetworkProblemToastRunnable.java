/*
 * Runnable posted by NetworkProblemCallback. It shows the short network_problem toast and reaches
 * the activity through the callback's field.
 */
package com.allavel.shortvideo.mv;

import android.widget.Toast;

final class NetworkProblemToastRunnable
  implements Runnable
{
  final NetworkProblemCallback callback;

  NetworkProblemToastRunnable(NetworkProblemCallback paramNetworkProblemCallback)
  {
    this.callback = paramNetworkProblemCallback;
  }

  @Override
  public final void run()
  {
    Toast.makeText(this.callback.activity, this.callback.activity.getString(R.string.network_problem), Toast.LENGTH_SHORT).show();
  }
}
