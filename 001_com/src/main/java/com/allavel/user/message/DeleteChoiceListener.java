/*
 * Handles the two-item long-press menu of the detail screen: item 0 deletes the selected message
 * and item 1 follows its sender.
 */
package com.allavel.user.message;

import android.content.DialogInterface;

final class DeleteChoiceListener implements DialogInterface.OnClickListener {
	final UserMessageDetailActivity activity;
	
	DeleteChoiceListener(UserMessageDetailActivity paramUserMessageDetailActivity) {
		this.activity = paramUserMessageDetailActivity;
	}

	@Override
	public final void onClick(DialogInterface paramDialogInterface,
			int paramInt) {
		// Only the follow branch checks currentMessage for null; any other index does nothing.
		if (paramInt == 0)
			UserMessageDetailActivity.deleteMessage(this.activity);
		else
			if ((paramInt == 1) && (this.activity.currentMessage != null))
				UserMessageDetailActivity.addFriend(this.activity);
	}
}
