/*
 * Closes the user screen when its view is tapped, returning to whichever screen started it.
 */
package com.allavel.user;

import android.view.View;

final class FinishClickListener
  implements View.OnClickListener
{
  final UserActivity activity;

  FinishClickListener(UserActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
    this.activity.finish();
  }
}
