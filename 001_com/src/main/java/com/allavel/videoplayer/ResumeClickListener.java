/*
 * Resumes the video view from its current position by calling start; the dialog and the button
 * index are not used.
 */
package com.allavel.videoplayer;

import android.content.DialogInterface;

final class ResumeClickListener
	implements android.content.DialogInterface.OnClickListener
{

	final SoftVideoPlayerActivity activity;

	ResumeClickListener(SoftVideoPlayerActivity activity)
	{
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which)
	{
		activity.videoView.start();
	}
}
