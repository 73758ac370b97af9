/*
 * Listener for the market dialog's cancel button; onClick does nothing, so the button only closes
 * the dialog.
 */
package com.allavel.common;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
	
	CancelClickListener(UpdateMessageHandler owner) {
	}


	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
