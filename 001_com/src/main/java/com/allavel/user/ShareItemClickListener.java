/*
 * Handles a tap on a share row item. If an account of the tapped type is bound, it runs
 * UnfollowTask in the background, and UnfollowCallback updates the icon afterward. Otherwise it
 * shows a toast asking the user to bind that type first.
 */
package com.allavel.user;

import android.view.View;
import android.widget.Toast;

import com.allavel.common.async.TaskRunner;

final class ShareItemClickListener
  implements View.OnClickListener
{
  final UserActivity activity;

  ShareItemClickListener(UserActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
    UserService userService = UserService.getInstance();
    // The tag carries the share type number as text, for example "2" for type 2.
    int shareType = Integer.parseInt(view.getTag().toString());
    ShareObject shareObject = userService.getBoundShare(shareType);
    if (shareObject != null)
    {
      TaskRunner taskRunner = new TaskRunner(this.activity.activity);
      taskRunner.setTask(new UnfollowTask(this, userService, shareObject));
      taskRunner.setSuccessCallback(new UnfollowCallback(this, shareType, shareObject));
      taskRunner.execute();
      return;
    }
    // Unbound types 1 to 4 each get their own prompt toast. Type 5 or any other number does
    // nothing.
    if (shareType == 1)
    {
      Toast.makeText(this.activity.activity, "请先绑定新浪微博", Toast.LENGTH_SHORT).show();
      return;
    }
    if (shareType == 2)
    {
      Toast.makeText(this.activity.activity, "请先绑定腾讯微博", Toast.LENGTH_SHORT).show();
      return;
    }
    if (shareType == 3)
    {
      Toast.makeText(this.activity.activity, "请先绑定开心网", Toast.LENGTH_SHORT).show();
      return;
    }
    if (shareType == 4)
    {
      Toast.makeText(this.activity.activity, "请先绑定人人网", Toast.LENGTH_SHORT).show();
    }
  }
}
