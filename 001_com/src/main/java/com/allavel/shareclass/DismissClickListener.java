/*
 * Closes the recommendation dialog when its cancel button is tapped, and skips the call when no
 * dialog was supplied.
 */
package com.allavel.shareclass;

import android.app.Dialog;
import android.view.View;

final class DismissClickListener implements View.OnClickListener {
	final Dialog dialog;

	final RecommendDialogTask owner;

	DismissClickListener(RecommendDialogTask owner2, Dialog recommendDialog) {
		owner = owner2;
		dialog = recommendDialog;
	}

	@Override
	public final void onClick(View p1) {
		if (dialog != null) {
			dialog.dismiss();

		}

	}
}
