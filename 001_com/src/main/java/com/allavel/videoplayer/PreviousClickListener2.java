/*
 * Previous-button handler. Live streams call startPlayThread with code 1. Otherwise currentIndex
 * is decremented and that episode is played, stopping at the first item.
 */
package com.allavel.videoplayer;

import android.util.Log;
import android.view.View;

final class PreviousClickListener2
	implements android.view.View.OnClickListener
{

	final SoftVideoPlayerActivity activity;

	PreviousClickListener2(SoftVideoPlayerActivity activity)
	{
		this.activity = activity;
	}

	public final void onClick(View view)
	{
		Log.v(activity.logTag, "click Previous on position " + activity.currentIndex + "==isLive====" + activity.isLive);
		if (activity.isLive)
			activity.startPlayThread(1);
		else
		if (--activity.currentIndex >= 0)
		{
			activity.playEpisode(activity.currentIndex);
			return;
		} else
		{
			// At index 0 the decrement gives -1, so the index is reset and item 0 is played again.
			activity.currentIndex = 0;
			activity.playEpisode(0);
			return;
		}
	}
}
