/*
 * Handles a choice from the add-friend dialog that createMessageDialog builds. Picking the first
 * item starts a TaskRunner whose task is AddFriendTask, and the outcome goes to the success or
 * failure callback. Those callbacks read this listener's activity and message fields.
 */
package com.allavel.user.message;

import android.content.DialogInterface;

import com.allavel.common.async.TaskRunner;

final class AddFriendDialogListener implements DialogInterface.OnClickListener {

	final UserMessageListActivity activity;
	final UserMessageListActivity.MessageSummary message;
	
	AddFriendDialogListener(UserMessageListActivity activity, UserMessageListActivity.MessageSummary message) {
		this.activity = activity;
		this.message = message;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch (which) {
		// Index 0 is the first entry of the dialog's item array, and only that entry does
		// anything. Every other index falls through to default and is ignored.
		case 0:
			TaskRunner taskRunner = new TaskRunner(activity.activity);
			taskRunner.setTitle("好友添加中,请稍等...");
			taskRunner.setTask(new AddFriendTask(this));
			taskRunner.setSuccessCallback(new AddFriendSuccessCallback(this));
			taskRunner.setErrorCallback(new AddFriendFailureCallback(this));
			taskRunner.execute();
			break;
		default:
			break;
		}
	}
	
	
}
