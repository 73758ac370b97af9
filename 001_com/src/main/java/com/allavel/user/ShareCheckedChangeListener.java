/*
 * Copies the sync checkbox state into the activity's syncEnabled flag. BindCallback reads that
 * flag after a successful bind to decide whether to call createFriendship.
 */
package com.allavel.user;

import android.widget.CompoundButton;

final class ShareCheckedChangeListener
  implements CompoundButton.OnCheckedChangeListener
{
  final UserBindShareActivity activity;

  ShareCheckedChangeListener(UserBindShareActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onCheckedChanged(CompoundButton button, boolean isChecked)
  {
    this.activity.syncEnabled = isChecked;
  }
}
