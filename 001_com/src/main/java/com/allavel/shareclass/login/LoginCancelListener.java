/*
 * Negative-button handler for the login dialog. It sets the helper's shareType to 0, which makes
 * later login tasks and login success callbacks skip their work.
 */
package com.allavel.shareclass.login;

import android.content.DialogInterface;

final class LoginCancelListener implements android.content.DialogInterface.OnClickListener {
	final ShareLoginHelper owner;
	
	LoginCancelListener(ShareLoginHelper owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface arg0, int arg1) {
		owner.shareType = 0;
		
		return;
	}
}
