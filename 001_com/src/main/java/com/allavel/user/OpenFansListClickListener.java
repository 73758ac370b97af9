/*
 * Opens UserFriendListActivity with "type" set to "sel_fans". This extra value is the only
 * difference from OpenFriendListClickListener, which passes "select" to the same screen.
 */
package com.allavel.user;

import android.content.Intent;
import android.view.View;

import com.allavel.user.message.UserFriendListActivity;

final class OpenFansListClickListener
  implements View.OnClickListener
{
  final UserActivity activity;

  OpenFansListClickListener(UserActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
    Intent intent = new Intent();
    intent.setClass(this.activity.activity, UserFriendListActivity.class);
    intent.putExtra("type", "sel_fans");
    this.activity.startActivity(intent);
  }
}
