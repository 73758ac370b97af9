/*
 * Logs the current user out from the user screen and confirms with a toast. Before logout it sets
 * FavoriteStore.enabled. After logout it stores false for needLogin in the autoLoginPrefer
 * preferences.
 */
package com.allavel.user;

import android.view.View;
import android.widget.Toast;

import com.allavel.AppResources;
import com.allavel.common.SettingsStore;
import com.allavel.user.favorite.FavoriteStore;

final class LogoutClickListener
  implements View.OnClickListener
{
  final UserActivity activity;

  LogoutClickListener(UserActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
    FavoriteStore.enabled = true;
    UserService userService = UserService.getInstance();
    // The username is read before logout runs, so the call receives the account being logged out.
    userService.logout(this.activity.activity, userService.getUsername());
    SettingsStore.putBooleanPref(this.activity.activity.getApplication(), "autoLoginPrefer", "needLogin", false);
    Toast.makeText(this.activity.activity, this.activity.getString(AppResources.StringResource.str_logout_ok), Toast.LENGTH_SHORT).show();
  }
}
