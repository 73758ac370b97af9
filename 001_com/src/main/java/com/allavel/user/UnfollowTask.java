/*
 * Background work behind a share row tap. It calls createFriendship with the bound share's stored
 * username, password and type. Exceptions propagate out of execute, and nothing is stored in the
 * result map.
 */
package com.allavel.user;

import android.content.Context;

import com.allavel.common.async.Task;

import java.util.Map;

final class UnfollowTask extends Task
{
  final ShareItemClickListener clickListener;
  final UserService manager;
  final ShareObject binding;

  UnfollowTask(ShareItemClickListener clickListener, UserService manager, ShareObject binding)
  {
    this.clickListener = clickListener;
    this.manager = manager;
    this.binding = binding;
  }

  @Override
  public final int execute(Context context, Map<String, Object> results)
    throws Exception
  {
    this.manager.createFriendship(this.binding.getShareUsername(), this.binding.getSharePassword(), this.binding.getShareType(), context);
    return 0;
  }
}
