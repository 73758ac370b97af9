/*
 * Negative-button handler of the form picker; it only cancels the dialog.
 */
package com.allavel.shortvideo.mv;

import android.content.DialogInterface;

final class MusicformCancelListener implements DialogInterface.OnClickListener {

	final TopMessageHandler handler;
	
	MusicformCancelListener(TopMessageHandler handler){
		this.handler=handler;
	}
	
	@Override
	public void onClick(DialogInterface v, int whichButton) {
		v.cancel();
	}

}
