/*
 * Opens UserMessageListActivity through an explicit intent with no extras. The user screen is not
 * finished, so it stays beneath the list.
 */
package com.allavel.user;

import android.content.Intent;
import android.view.View;

import com.allavel.user.message.UserMessageListActivity;

final class OpenMessageListClickListener
  implements View.OnClickListener
{
  final UserActivity activity;

  OpenMessageListClickListener(UserActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
    Intent intent = new Intent();
    intent.setClass(this.activity.activity, UserMessageListActivity.class);
    this.activity.startActivity(intent);
  }
}
