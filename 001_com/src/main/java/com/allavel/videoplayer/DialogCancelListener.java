/*
 * Acts as the cancel button of the hard-decode confirmation dialog; its click adds nothing,
 * because AlertDialog buttons already dismiss their dialog.
 */
package com.allavel.videoplayer;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnClickListener {
	DialogCancelListener(HardDecodeSwitchListener hardDecodeSwitchListener) {
		parent = hardDecodeSwitchListener;
	}

	final HardDecodeSwitchListener parent;

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
