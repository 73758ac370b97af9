/*
 * Opens UserFriendListActivity with "type" set to "select". OpenFansListClickListener opens the
 * same screen with "sel_fans" instead, so the extra decides which list mode is requested.
 */
package com.allavel.user;

import android.content.Intent;
import android.view.View;

import com.allavel.user.message.UserFriendListActivity;

final class OpenFriendListClickListener
  implements View.OnClickListener
{
  final UserActivity activity;

  OpenFriendListClickListener(UserActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
    Intent intent = new Intent();
    intent.setClass(this.activity.activity, UserFriendListActivity.class);
    intent.putExtra("type", "select");
    this.activity.startActivity(intent);
  }
}
