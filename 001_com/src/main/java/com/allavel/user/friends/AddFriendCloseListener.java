/*
 * Dialog button listener that closes the friend detail activity, regardless of which button index
 * the dialog reports.
 */
package com.allavel.user.friends;

import android.content.DialogInterface;

final class AddFriendCloseListener implements DialogInterface.OnClickListener {
	final AddFriendDetailActivity activity;

	AddFriendCloseListener(AddFriendDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		
		activity.finish();
	}
}
