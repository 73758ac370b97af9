/*
 * Negative-button listener for the "kaixin" login dialog that does nothing; the AlertDialog button
 * dismisses the dialog on its own.
 */
package com.allavel.shareclass;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
	final ShareTypeClickListener owner;

	CancelClickListener(ShareTypeClickListener p1) {
		owner = p1;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
