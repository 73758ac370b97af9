/*
 * Click handler on a friend profile whose behaviour depends on the isFriend flag fixed at
 * construction. For someone not yet followed it runs FollowTask through a TaskRunner when a user
 * is logged in, and otherwise offers a login dialog; for an existing friend it asks for
 * confirmation before DeleteConfirmListener cancels the follow.
 */
package com.allavel.shortvideo.mv;

import android.app.AlertDialog;
import android.view.View;

import com.allavel.common.async.TaskRunner;
import com.allavel.user.UserService;

final class FollowClickListener implements View.OnClickListener {

	final FriendDetailActivity activity;
	final boolean isFriend;
	final String username;

	FollowClickListener(FriendDetailActivity activity, final boolean isFriend,
			final String username) {
		this.activity = activity;
		this.isFriend = isFriend;
		this.username = username;
	}

	@Override
	public final void onClick(View v) {
		if (!isFriend) {
			String str_name = UserService.getInstance().getUsername();

			// A null or whitespace-only username counts as not logged in.
			if (str_name != null && str_name.trim().length() != 0) {
				TaskRunner followRunner = new TaskRunner(activity.context);
				followRunner.setTitle("关注中,请稍等...");
				followRunner.setTask(new FollowTask(this));
				followRunner.setSuccessCallback(new FollowSuccessCallback(this));
				followRunner.setErrorCallback(new FollowErrorCallback(this));
				// The outcome is reported by FollowSuccessCallback or FollowErrorCallback.
				followRunner.execute();
			} else {
				new AlertDialog.Builder(activity.context)
						.setTitle(activity.getString(R.string.not_login_str))
						.setPositiveButton(R.string.install_ok,
								new LoginDialogListener(this))
						.setNegativeButton(R.string.install_cancel,
								new FollowCancelListener(this)).create()
						.show();
			}
		} else {
			new AlertDialog.Builder(activity.context)
					.setMessage("你确定要删除该好友吗？")
					.setPositiveButton("确定", new DeleteConfirmListener(this))
					.setNegativeButton("取消", new DeleteCancelListener(this))
					.show();
		}
	}
}
