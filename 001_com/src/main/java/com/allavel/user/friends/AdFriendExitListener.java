/*
 * Dialog button listener that finishes the contact-invite list activity, whichever button index
 * the dialog passes in.
 */
package com.allavel.user.friends;

import android.content.DialogInterface;

final class AdFriendExitListener implements DialogInterface.OnClickListener {
	final AdFriend4SMSListActivity activity;

	AdFriendExitListener(AdFriend4SMSListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
