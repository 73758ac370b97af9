/*
 * Positive button listener for the search screen's message dialog. It only dismisses the dialog
 * and leaves the activity open.
 */
package com.allavel.user.friends;

import android.content.DialogInterface;

final class SearchDialogDismissListener implements
		DialogInterface.OnClickListener {

	final SearchUserActivity activity;

	SearchDialogDismissListener(SearchUserActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
