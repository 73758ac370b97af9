/*
 * Sends message code 1, carrying qualityLabels, to clockHandler. It does nothing until
 * playUrlInfos has been set.
 */
package com.allavel.videoplayer;

import android.os.Message;
import android.view.View;

final class PlayClickListener
	implements android.view.View.OnClickListener
{

	final SoftVideoPlayerActivity activity;

	PlayClickListener(SoftVideoPlayerActivity activity)
	{
		this.activity = activity;

	}

	public final void onClick(View view)
	{
		if (activity.playUrlInfos==null) return;
		
	    // Message.obtain with a target lets sendToTarget queue the message on that handler.
	    Message msg = Message.obtain(activity.clockHandler);
	    msg.what = 1;
	    msg.obj = activity.qualityLabels;
	    msg.sendToTarget();
	}
}
