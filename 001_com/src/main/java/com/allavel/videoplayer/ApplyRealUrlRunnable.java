/*
 * Shows a resolved stream address on the player screen once ResolveRealUrlRunnable has looked it
 * up and posted this runnable with runOnUiThread. Through that task it reads the chapter index and
 * the shared player activity. It updates the title and source-link views and points the video view
 * at the address. It then seeks and starts according to the activity's saved position and resume
 * flag.
 */
package com.allavel.videoplayer;

import android.net.Uri;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ProgressBar;

import com.allavel.AppResources;
import com.allavel.common.Logger;

final class ApplyRealUrlRunnable implements Runnable {
	final ResolveRealUrlRunnable task;
	final String url;
	
	ApplyRealUrlRunnable(ResolveRealUrlRunnable task, String url) {
		this.task = task;
		this.url = url;
	}

	public final void run() {
        // The title is the chapter title followed by the total item count, so a list of 3 items
        // puts 3 between the two fixed text pieces.
        String itemTitle = 
        	task.activity.playItems.get(task.index).title 
        	+ "/共" 
        	+ task.activity.playItems.size() + "节"; 
        String preTitle = itemTitle;
        // A null, empty or whitespace-only asset name is left off the title.
        if (task.activity.assetName != null 
        		&& task.activity.assetName.trim().length()>0) {
        	preTitle = (itemTitle + " " + task.activity.assetName);
        }
        else {
        	preTitle = (itemTitle);
        }
        task.activity.subjectView.setText(preTitle);
        
        // The referer is shown as a tappable link; a null referer leaves the link view holding its
        // previous text.
        String hPath = task.activity.playItems.get(task.index).referer; 
        if (hPath != null) {
            task.activity.urlPathView.setText(
                    Html.fromHtml("<a href=\"" 
                    		+ hPath 
                    		+ "\" link=\"#FFFFFF\">" 
                    		+ hPath + "</a>"));
            task.activity.urlPathView.setMovementMethod(
            		LinkMovementMethod.getInstance());
        }

        // play the real url directly
        Logger.verbose(task.activity.logTag, "loading real url: " + url);
        task.activity.videoView.setVideoURI(
        		Uri.parse(url));

        // show the spin while initializing the player
        ProgressBar processBar = 
        	(ProgressBar) task.activity.headView.findViewById(AppResources.IdResource.loading_progress);
        if (processBar != null) {
        	processBar.setVisibility(View.VISIBLE);
        }
        // chapterIndex changes only after the URI is set, so the retry and completion handlers act
        // on the chapter now loading.
        task.activity.chapterIndex = task.index;
        // Zero or a negative playedTime plays from the start.
        if (task.activity.playedTime>0) {
        	task.activity.videoView.seekTo(
        			task.activity.playedTime);
        }
        // Without resumeAllowed the video is loaded but not started; a later call such as
        // DialogResumePlayListener's must start it.
        if (task.activity.resumeAllowed) {
        	task.activity.videoView.start();        	
        }
        
        // The head auto-hides only when the resource string is exactly "true".
        if(task.activity.getString(AppResources.StringResource.autohide_videoplayer_head) != null
        		&& task.activity.getString(AppResources.StringResource.autohide_videoplayer_head).equals("true")){
        	VideoPlayerActivity.hideHead(task.activity);
        }
	}
}
