/*
 * Background work for the bind form. It calls bindShareAccount with the activity's share type and
 * account input plus the typed credentials. It stores the result under "UserResult" together with
 * "username" and "password" for BindCallback.
 */
package com.allavel.user;

import android.content.Context;

import com.allavel.common.async.Task;

import java.util.Map;

final class BindTask extends Task
{
  final BindRegisterClickListener clickListener;
  final String username;
  final String password;

  BindTask(BindRegisterClickListener clickListener, String username, String password)
  {
    this.clickListener = clickListener;
    this.username = username;
    this.password = password;
  }

  @Override
  public final int execute(Context context, Map<String, Object> results)
  {
    putResult("UserResult", UserService.getInstance().bindShareAccount(this.clickListener.activity.shareType, this.clickListener.activity.accountInput, this.username, this.password, context, null, null, null));
    putResult("username", this.username);
    putResult("password", this.password);
    // Returns 0 whatever the ApiResult says, so BindCallback has to read the code to tell success
    // from failure.
    return 0;
  }
}
