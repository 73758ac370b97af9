/*
 * Shows a fixed text as a short toast on the activity's context, packaged as a Runnable so it can
 * be handed to a thread or queue.
 */
package com.allavel.videoplayer;

import android.widget.Toast;

final class ToastRunnable
	implements Runnable
{
	
    final String text;
    final SoftVideoPlayerActivity activity;
    
	ToastRunnable(SoftVideoPlayerActivity activity, String text)
    {
    	this.activity = activity;
    	this.text = text;
    }
    
	public final void run()
    {
        Toast.makeText(activity.context, this.text, Toast.LENGTH_SHORT).show();
    }
}
