/*
 * Negative-button handler for the not-logged-in prompt. Its body is empty, so the dialog simply
 * closes and no login starts.
 */
package com.allavel.shortvideo.mv;

import android.content.DialogInterface;

final class PrepaidShareCancelListener implements DialogInterface.OnClickListener {

	PrepaidShareCancelListener(final PrepaidShareClickListener owner) {
	    this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		
	}

	final PrepaidShareClickListener owner;
}
