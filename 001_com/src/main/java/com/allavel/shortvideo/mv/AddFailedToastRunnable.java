/*
 * Shows the short mf_svadd_failed toast. It reaches the activity through the AddFailedCallback
 * that created it, which posts it with runOnUiThread.
 */
package com.allavel.shortvideo.mv;

import android.widget.Toast;

final class AddFailedToastRunnable
  implements Runnable
{
  final AddFailedCallback callback;

  AddFailedToastRunnable(AddFailedCallback paramAddFailedCallback)
  {
    this.callback = paramAddFailedCallback;
  }

  @Override
  public final void run()
  {
    Toast.makeText(this.callback.activity, this.callback.activity.getString(R.string.mf_svadd_failed), Toast.LENGTH_SHORT).show();
  }
}
