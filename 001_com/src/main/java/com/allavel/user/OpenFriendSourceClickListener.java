/*
 * Opens FriendSourceActivity from the user screen with no extras. The user screen is not finished,
 * so it remains underneath.
 */
package com.allavel.user;

import android.content.Intent;
import android.view.View;

import com.allavel.user.friends.FriendSourceActivity;

final class OpenFriendSourceClickListener
  implements View.OnClickListener
{
  final UserActivity activity;

  OpenFriendSourceClickListener(UserActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
    Intent intent = new Intent();
    intent.setClass(this.activity.activity, FriendSourceActivity.class);
    this.activity.startActivity(intent);
  }
}
