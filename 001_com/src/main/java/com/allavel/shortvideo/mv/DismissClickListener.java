/*
 * Dialog button listener whose click only dismisses the dialog it belongs to.
 */
package com.allavel.shortvideo.mv;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
	final SingerInfoActivity activity;

	DismissClickListener(SingerInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		dialog.dismiss();
	}
}
