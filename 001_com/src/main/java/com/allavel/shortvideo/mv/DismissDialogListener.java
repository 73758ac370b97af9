/*
 * Closes the given dialog when the view is clicked. A null dialog makes the click a no-op, and the
 * stored activity is not used.
 */
package com.allavel.shortvideo.mv;

import android.app.Dialog;
import android.view.View;

final class DismissDialogListener implements
		android.view.View.OnClickListener {
	final PrepaidActivity activity;
	final Dialog dialog;

	DismissDialogListener(PrepaidActivity paidActivity, Dialog pinDialog) {
		activity = paidActivity;
		dialog = pinDialog;
	}

	@Override
	public final void onClick(View v) {
		if (dialog != null)
			dialog.dismiss();
	}

}
