package com.allavel.shortvideo.mv;

import android.content.DialogInterface;

/**
 * The Cancel button on the Kaixin login dialog only closes it.
 */
final class PrepaidShareKaixinCancelListener implements DialogInterface.OnClickListener {
	PrepaidShareKaixinCancelListener(PrepaidSharePlatformListener owner){
		this.owner = owner;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
			
	}
	final PrepaidSharePlatformListener owner;
}
