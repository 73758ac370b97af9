/*
 * Closes the chooser dialog and plays the chosen entry, passing the list position straight to
 * playEpisode, so the dialog's items must be in playlist order.
 */
package com.allavel.videoplayer;

import android.content.DialogInterface;
import android.util.Log;

final class SelectEpisodeListener
	implements DialogInterface.OnClickListener
{

	final SoftVideoPlayerActivity activity;

	SelectEpisodeListener(SoftVideoPlayerActivity activity)
	{
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which)
	{
		Log.d("DIALOG", "DISMISS");
		dialog.dismiss();
		activity.playEpisode(which);
	}
}
