/*
 * Shows the chapter at position after LoadEpisodesTask has resolved its address. It makes the same
 * screen updates as ApplyRealUrlRunnable: title, source link, video URI, loading spinner, seek and
 * start. Unlike that runnable, it takes the address from the task's results map rather than from a
 * constructor argument. Because it runs after the task, playItems already reflects any rebuild.
 */
package com.allavel.videoplayer;

import android.content.Context;
import android.net.Uri;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ProgressBar;

import com.allavel.AppResources;
import com.allavel.common.Logger;
import com.allavel.common.async.SuccessCallback;

import java.util.Map;

final class PlayEpisodeTask2 extends SuccessCallback {
	final VideoPlayerActivity activity;
	final int position;
	PlayEpisodeTask2(VideoPlayerActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}
	@Override
	public final void onSuccess(
			Context context, Map<String, Object> results) {
        Logger.verbose(activity.logTag, "loading " + activity.playItems.get(position).url);
        // The item count comes from the list after the task has run, so the title matches the
        // refreshed chapters.
        String itemTitle = activity.playItems.get(position).title + "/共" + activity.playItems.size() + "节"; 
        String preTitle = itemTitle;
        if (activity.assetName!=null&&activity.assetName.trim().length()>0) {
        	preTitle = (itemTitle +" "+activity.assetName);
        }
        else {
        	preTitle = (itemTitle);
        }
        activity.subjectView.setText(preTitle);
        
        String hPath = activity.playItems.get(position).referer; 
        if (hPath != null) {
            activity.urlPathView.setText(
                    Html.fromHtml("<a href=\"" + hPath + "\" link=\"#FFFFFF\">" + hPath + "</a>"));
            activity.urlPathView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        
        // get the real url with redirect resolved
        String loc = (String) results.get("realUrl");
        
        // play the real url directly
        activity.videoView.setVideoURI(Uri.parse(loc));
        
        // show the spin while initializing the player
        ProgressBar processBar = (ProgressBar) activity.headView.findViewById(AppResources.IdResource.loading_progress);
        if(processBar != null)
        	processBar.setVisibility(View.VISIBLE);
        // chapterIndex is set only once the URI is applied, so error retries and completion reload
        // this chapter.
        activity.chapterIndex = position;
        if (activity.playedTime>0) {
        	activity.videoView.seekTo(activity.playedTime);
        }
        // When resumeAllowed is false, the video is loaded and sought but left paused.
        if (activity.resumeAllowed) {
        	activity.videoView.start();        	
        }
    	
        // Auto-hide applies only when the configured string equals "true".
        if(activity.getString(com.allavel.AppResources.StringResource.autohide_videoplayer_head) != null
        		&& activity.getString(com.allavel.AppResources.StringResource.autohide_videoplayer_head).equals("true")){
            	VideoPlayerActivity.hideHead(activity);
            }

	}
}
