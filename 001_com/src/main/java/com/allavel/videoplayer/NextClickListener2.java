/*
 * Next-button handler. For live streams it calls startPlayThread with code 2. Otherwise it
 * advances currentIndex and plays that episode, and at the end of the list it stays on the last
 * item.
 */
package com.allavel.videoplayer;

import android.util.Log;
import android.view.View;

final class NextClickListener2
	implements android.view.View.OnClickListener
{

	final SoftVideoPlayerActivity activity;

	NextClickListener2(SoftVideoPlayerActivity activity)
	{
		this.activity = activity;
	}

	public final void onClick(View view)
	{
		Log.v(activity.logTag, "click Previous on position " + activity.currentIndex + "==isLive====" + activity.isLive);
		if (activity.isLive)
			activity.startPlayThread(2);
		else
		if (++activity.currentIndex < activity.playlist.size())
		{
			activity.playEpisode(activity.currentIndex);
			return;
		} else
		{
			// Past the end: with 3 items and currentIndex 2, the increment gives 3, so index 2 is
			// played again.
			activity.currentIndex = -1 + activity.playlist.size();
			activity.playEpisode(activity.currentIndex);
			return;
		}
	}
}
