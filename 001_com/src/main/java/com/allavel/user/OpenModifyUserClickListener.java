/*
 * Opens ModifyUserActivity from the user screen through an explicit intent with no extras. The
 * user screen stays open beneath it.
 */
package com.allavel.user;

import android.content.Intent;
import android.view.View;

final class OpenModifyUserClickListener
  implements View.OnClickListener
{
  final UserActivity activity;

  OpenModifyUserClickListener(UserActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
    Intent intent = new Intent();
    intent.setClass(this.activity.activity, ModifyUserActivity.class);
    this.activity.startActivity(intent);
  }
}
