/*
 * Negative button of the not-logged-in dialog shown by FollowClickListener; it does nothing, so
 * the dialog just closes.
 */
package com.allavel.shortvideo.mv;

import android.content.DialogInterface;

final class FollowCancelListener implements DialogInterface.OnClickListener {

	final FollowClickListener parent;

	FollowCancelListener(FollowClickListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
