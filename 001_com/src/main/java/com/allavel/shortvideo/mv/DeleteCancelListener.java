/*
 * Negative button of the friend-removal confirmation built by FollowClickListener; it does
 * nothing, so the dialog just closes.
 */
package com.allavel.shortvideo.mv;

import android.content.DialogInterface;

final class DeleteCancelListener implements DialogInterface.OnClickListener {

	final FollowClickListener parent;

	DeleteCancelListener(FollowClickListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		//nothing to do
	}
}
