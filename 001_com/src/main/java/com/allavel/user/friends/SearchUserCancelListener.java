/*
 * Cancel button listener of the not-logged-in dialog. It closes the whole search activity rather
 * than only the dialog.
 */
package com.allavel.user.friends;

import android.content.DialogInterface;

final class SearchUserCancelListener implements
		DialogInterface.OnClickListener {
	final SearchUserActivity activity;

	SearchUserCancelListener(SearchUserActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
