/*
 * When the player is prepared, hides the loading spinner in the head view and applies the scale
 * for the current full-screen flag. If either of two string resources reads "true", it also posts
 * handler message 0 five seconds later.
 */
package com.allavel.videoplayer;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.ProgressBar;

import com.allavel.AppResources.IdResource;
import com.allavel.AppResources.StringResource;

final class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {

	PlayerPreparedListener(VideoPlayerActivity videoPlayerActivity) {
	  owner = videoPlayerActivity;
	}
	  @Override
	  public final void onPrepared(MediaPlayer mediaplayer)
    {
        final ProgressBar pb = (ProgressBar) owner.headView.findViewById(IdResource.loading_progress);
    	if (pb != null) {
    		pb.setVisibility(View.GONE);
    	}
    	
    	if (owner.fullScreen)
               owner.applyScale(0);
            else
               owner.applyScale(1);
        // The comparison is to the exact text "true"; any other resource value skips the delayed
        // message.
        if("true".equals(owner.getString(StringResource.autohide_videoplayer_head)) || "true".equals(owner.getString(StringResource.isDlnaSupported)))
        {
        	// Any pending message 0 is removed first, so repeated prepares leave one delayed
        	// message rather than several.
        	owner.handler.removeMessages(0);
        	owner.handler.sendEmptyMessageDelayed(0, 5000L);
        }
    }

    final VideoPlayerActivity owner;
}
