/*
 * Dialog button handler that cancels the dialog whose button was pressed, whichever button index
 * it receives.
 */
package com.allavel.shortvideo.mv;

import android.content.DialogInterface;

final class CancelDialogClickListener implements android.content.DialogInterface.OnClickListener
{

	CancelDialogClickListener(MusicActivity musicActivity)
	{
		activity = musicActivity;
	}
	final MusicActivity activity;
    
	public final void onClick(DialogInterface dialog, int whichButton) {
		dialog.cancel();
	}
}
