/*
 * Button listener for the system update notice; onClick does nothing, so the button only closes
 * the dialog.
 */
package com.allavel.common;

import android.content.DialogInterface;

final class SystemUpdateClickListener implements DialogInterface.OnClickListener {
	
	SystemUpdateClickListener(UpdateMessageHandler owner) {
	}


	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
