/*
 * Options dialog handler keyed by item index: 0 opens dialog 1, 1 opens dialog 2, and 2 switches
 * MusicActivity into delete mode with the bar shown; other indexes do nothing.
 */
package com.allavel.shortvideo.mv;

import android.content.DialogInterface;
import android.view.View;

final class OptionsDialogClickListener implements android.content.DialogInterface.OnClickListener
{

	OptionsDialogClickListener(MusicActivity musicActivity)
	{
		activity = musicActivity;
	}
	final MusicActivity activity;
    
	public final void onClick(DialogInterface dialog, int n) {
		if (n == 0)
			activity.showDialog(1);
		else
		if (n == 1)
			activity.showDialog(2);
		else
		if (n == 2) {
			activity.mode = "del";
			activity.setDeleteBarVisibility(View.VISIBLE);
		}
	}
}
