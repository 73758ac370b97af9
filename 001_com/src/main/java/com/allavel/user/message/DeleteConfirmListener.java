/*
 * Confirmation dialog listener that starts deletion of the selected message when the first button,
 * index 0, is chosen.
 */
package com.allavel.user.message;

import android.content.DialogInterface;

final class DeleteConfirmListener implements DialogInterface.OnClickListener {
	final UserMessageDetailActivity activity;
	
	DeleteConfirmListener(UserMessageDetailActivity paramUserMessageDetailActivity) {
		this.activity = paramUserMessageDetailActivity;
	}

	@Override
	public final void onClick(DialogInterface paramDialogInterface,
			int paramInt) {
		// Nothing happens if no message is selected or another index is clicked.
		if ((paramInt == 0) && (this.activity.currentMessage != null))
			UserMessageDetailActivity.deleteMessage(this.activity);
	}
}
