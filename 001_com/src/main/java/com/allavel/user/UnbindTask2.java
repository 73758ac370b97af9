/*
 * Background work for the unbind dialog. It looks up the bound share for the listener's type and
 * sends its stored username, password and type to unbindShare. The result goes under "UserResult"
 * for UnbindSuccessCallback.
 */
package com.allavel.user;

import android.content.Context;

import com.allavel.common.async.Task;

import java.util.Map;

final class UnbindTask2 extends Task
{
  final UnbindConfirmListener2 confirmListener;

  UnbindTask2(UnbindConfirmListener2 confirmListener)
  {
    this.confirmListener = confirmListener;
  }

  @Override
  public final int execute(Context context, Map<String, Object> results)
  {
    UserService userService = UserService.getInstance();
    ShareObject shareObject = userService.getBoundShare(this.confirmListener.index);
    putResult("UserResult", userService.unbindShare(shareObject.getShareUsername(), shareObject.getSharePassword(), shareObject.getShareType(), this.confirmListener.clickListener.activity.activity));
    return 0;
  }
}
