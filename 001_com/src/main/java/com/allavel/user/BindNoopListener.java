/*
 * Dialog button listener with an empty handler, so pressing the button only lets the dialog close
 * as AlertDialog buttons do by default.
 */
package com.allavel.user;

import android.content.DialogInterface;

final class BindNoopListener
  implements DialogInterface.OnClickListener
{
  BindNoopListener(UserActivity paramUserActivity)
  {
    this.activity = paramUserActivity;
  }

  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
  }

  final UserActivity activity;
}
