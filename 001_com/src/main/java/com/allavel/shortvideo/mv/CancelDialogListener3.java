/*
 * Dialog button listener whose click cancels the clicked dialog, whatever the button index is.
 */
package com.allavel.shortvideo.mv;

import android.content.DialogInterface;

final class CancelDialogListener3 implements DialogInterface.OnClickListener {
	final ShortvideoMessageHandler handler;

	CancelDialogListener3(ShortvideoMessageHandler shortvideomessagehandler) {
		super();
		handler = shortvideomessagehandler;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		dialoginterface.cancel();
	}
}
