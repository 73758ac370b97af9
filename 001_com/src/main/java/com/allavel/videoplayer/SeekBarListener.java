/*
 * Seek bar listener for HardVideoPlayerActivity. A user drag seeks the video view straight to the
 * bar's progress. For online playback that is currently playing, the drag also shows the loading
 * panel with a buffering label. Touch start removes the pending message code 1 from the activity
 * handler, and touch end calls scheduleHide again.
 */
package com.allavel.videoplayer;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.allavel.AppResources;

final class SeekBarListener
	implements SeekBar.OnSeekBarChangeListener
{
   
    final HardVideoPlayerActivity activity;
    
    SeekBarListener(final HardVideoPlayerActivity activity) {
        this.activity = activity;
    }
    
    public final void onProgressChanged(final SeekBar seekBar, int progress, final boolean fromUser) {
        // Changes made by setProgress report fromUser as false, and they must not seek.
        if (fromUser) {
            if (activity.isOnline) {
	            LinearLayout progressLayout32 = (LinearLayout)activity.findViewById(AppResources.IdResource.loading_progress_middle);
	            if (progressLayout32!=null)
	        		if (activity.videoView.isPlaying()) {
	        			progressLayout32.setVisibility(View.VISIBLE);
	        			TextView pTv = (TextView)activity.findViewById(AppResources.IdResource.request_resourcename);
	        			if (pTv!=null)
	        				pTv.setText("缓冲 ...");
	        		}
            }
            
            // Progress is passed to seekTo as milliseconds, so the bar's max has to be the
            // duration in that unit.
            activity.videoView.seekTo(progress);
        }
    }
    
    public final void onStartTrackingTouch(final SeekBar seekBar) {
        activity.handler.removeMessages(1);
    }
    
    public final void onStopTrackingTouch(final SeekBar seekBar) {
        activity.scheduleHide();
    }
}
