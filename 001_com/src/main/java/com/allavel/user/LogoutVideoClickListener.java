/*
 * Logs out from the video user screen and confirms with a toast. Unlike LogoutClickListener, it
 * leaves FavoriteStore.enabled and the needLogin preference untouched.
 */
package com.allavel.user;

import android.view.View;
import android.widget.Toast;

import com.allavel.AppResources;

final class LogoutVideoClickListener
  implements View.OnClickListener
{
  final UserForVideoActivity activity;

  LogoutVideoClickListener(UserForVideoActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
    UserService userService = UserService.getInstance();
    // The username is fetched before logout, which names the account to end.
    userService.logout(this.activity.activity, userService.getUsername());
    Toast.makeText(this.activity.activity, this.activity.getString(AppResources.StringResource.str_logout_ok), Toast.LENGTH_SHORT).show();
  }
}
