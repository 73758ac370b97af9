/*
 * Favourite button handler. The form's owner gets a "not needed" toast. Anyone else is checked
 * with UserService.autoLogin: on success it calls SquareMusicActivity.addToFavorites and switches
 * the view's left drawable to the fav icon; otherwise loginAndOpen sends the user to log in, with
 * loginBackActivity as the return target.
 */
package com.allavel.shortvideo.mv;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.allavel.user.UserService;

final class FavoriteClickListener
  implements View.OnClickListener
{
  final SquareMusicActivity activity;
  final TextView favoriteView;

  FavoriteClickListener(SquareMusicActivity paramSquareMusicActivity, TextView paramTextView)
  {
    this.activity = paramSquareMusicActivity;
    this.favoriteView = paramTextView;
  }

  @Override
  public final void onClick(View paramView)
  {
    if (this.activity.isOwner)
    {
      Toast.makeText(this.activity, this.activity.getString(R.string.neednot), Toast.LENGTH_SHORT).show();
      return;
    }
    UserService localUserService = UserService.getInstance();
    // autoLogin is called statically on selfActivity; the instance from getInstance is only used
    // for the login fallback.
    if (UserService.autoLogin(this.activity.selfActivity))
    {
      SquareMusicActivity.addToFavorites(this.activity);
      this.favoriteView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.fav, 0, 0, 0);
      return;
    }
    localUserService.loginAndOpen(this.activity.selfActivity, this.activity.getString(R.string.loginBackActivity));
  }
}
