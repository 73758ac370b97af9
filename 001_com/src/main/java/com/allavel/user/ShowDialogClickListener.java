/*
 * Opens the user screen's managed dialog with id 1 through Activity.showDialog. That dialog's
 * content is built in the activity's onCreateDialog.
 */
package com.allavel.user;

import android.view.View;

final class ShowDialogClickListener
  implements View.OnClickListener
{
  final UserActivity activity;

  ShowDialogClickListener(UserActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
    this.activity.showDialog(1);
  }
}
