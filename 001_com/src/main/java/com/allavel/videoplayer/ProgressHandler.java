/*
 * Runs one UI action on the software player activity for each message code. Code 0 re-posts itself
 * every 500 ms, so after one send it keeps refreshing the buffering panel, seek bar and
 * elapsed-time label until those messages are removed.
 */
package com.allavel.videoplayer;

import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.allavel.AppResources;

/**
 * Drives controller hiding, toasts, the end of the back-press window and, for code 0, a self-repeating
 * progress refresh.
 */
final class ProgressHandler
	extends Handler
{
	
	final SoftVideoPlayerActivity activity;

	ProgressHandler(SoftVideoPlayerActivity activity)
	{
		this.activity = activity;
	}

	public final void handleMessage(Message message)
	{
		switch (message.what)
		{
		case 1:
			activity.hideController();
			break;

		case 2:
			activity.hideLockButton();
			break;

		case 3: // '\003'
			// Code 3 expects a String in obj, and the cast fails for any other type.
			Toast toast1 = Toast.makeText(activity.context, (String) message.obj, Toast.LENGTH_SHORT);
			toast1.setGravity(Gravity.BOTTOM, 0, 0);
			toast1.show();
			break;

		case 4: // '\004' the "press Back again" window is over
			activity.backPressCount = 0;
			break;
            
    	case 0:
    		// When the video is not playing, the panel shows getBufferPercentage; for example, 42
    		// is shown with a percent sign after the buffering label.
    		LinearLayout progressLayout32 = (LinearLayout)activity.findViewById(AppResources.IdResource.loading_progress_middle);
            if (progressLayout32!=null)
            	if (activity.videoView.isPlaying()) progressLayout32.setVisibility(View.GONE);
            	else {
            		progressLayout32.setVisibility(View.VISIBLE);
            		TextView pTv = (TextView)activity.findViewById(AppResources.IdResource.request_resourcename);
            		if (pTv!=null) 
	        			pTv.setText("缓冲 " + activity.videoView.getBufferPercentage() + "%");
            		ProgressBar progressBar = (ProgressBar)activity.findViewById(AppResources.IdResource.loading_progress);
	        		if (progressBar!=null)
	        			progressBar.setVisibility(View.VISIBLE);
            	}
            // Live streams update only the loading panel, not the seek bar or clock.
            if (!activity.isLive) {
	            int mProgress = activity.videoView.getCurrentPosition();
	            // Progress is in milliseconds, the same unit as getCurrentPosition and the seekTo
	            // calls on the bar.
	            activity.seekBar.setProgress(mProgress);
	            //缓冲百分比
	            if (activity.online) {
	            	int percent = 0;
	            	activity.seekBar.setSecondaryProgress(activity.seekBar.getMax() * percent / 100);
	            }
	            else {
	            	activity.seekBar.setSecondaryProgress(0);
	            }
	            
	            //set current time
	            int time   = mProgress/1000;
	            // Example: 3725000 ms gives time 3725, seconds 5, minutes 2 and hours 1, shown as
	            // 01:02:05; hours do not wrap, so 100 hours shows as 100.
	            int seconds = time % 60;
	            int minutes = (time / 60) % 60;
	            int hours   = time / 3600;
	            activity.playedText.setText(String.format("%02d:%02d:%02d", hours, minutes, seconds));
            }
            
            // Sending the next code 0 from inside its own handling is what keeps the refresh
            // going.
            sendEmptyMessageDelayed(0, 500);
    		break;
		}
		super.handleMessage(message);
	}

}
