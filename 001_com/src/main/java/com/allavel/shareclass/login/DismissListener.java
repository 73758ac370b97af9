/*
 * Negative-button handler for the bind dialog. It does nothing itself; the dialog closes on the
 * button press alone.
 */
package com.allavel.shareclass.login;

import android.content.DialogInterface;

final class DismissListener implements android.content.DialogInterface.OnClickListener {
	final ShareLoginHelper owner;

	DismissListener(ShareLoginHelper owner) {
		this.owner = owner;
	}
	
    @Override
	public final void onClick(DialogInterface arg0, int arg1) {
    	return;
	}
}
