/*
 * Background task that refreshes the player's chapter list from the first item's referer and then
 * resolves the chosen chapter's final address. When the fetch returns URLs, it rebuilds playItems
 * and chapterNames with numbered titles and resets startTimeMillis; otherwise the old list stays.
 * The resolved address goes into the results under "realUrl", which PlayEpisodeTask2 reads on
 * success.
 */
package com.allavel.videoplayer;

import android.content.Context;

import com.allavel.common.FlvUrlFetcher;
import com.allavel.common.Logger;
import com.allavel.common.async.Task;
import com.allavel.common.model.DeviceConfig;

import java.util.ArrayList;
import java.util.Map;

final class LoadEpisodesTask extends Task {
	final VideoPlayerActivity activity;
	final int position;
	
	LoadEpisodesTask(VideoPlayerActivity activity, int position) {
		this.activity = activity;
	    this.position = position;
	}
	
    @Override
    public final int execute(
            Context context, Map<String, Object> results)
            throws Exception {
    	// playItems must not be empty here, because its first item supplies the referer for the
    	// fetch.
    	DeviceConfig config = FlvUrlFetcher.fetchFlvInfo(
    			activity.playItems.getFirst().referer, activity.getApplication(), activity.videoType);
    	ArrayList<String> flvUrls = config.getUrls();
    	// The referer is captured before the list is cleared, so every rebuilt item keeps it.
    	String newReferer = activity.playItems.getFirst().referer;
    	
    	if(flvUrls != null && flvUrls.size() > 0) {
	    	activity.playItems.clear();
	        activity.startTimeMillis = System.currentTimeMillis();
	        activity.chapterNames = new CharSequence[flvUrls.size()];
	    	        
	        for (int i = 0; i < flvUrls.size(); i++) {
	        	StringBuilder sbTitle = new StringBuilder();
	        	// Titles are numbered from 1, so index 0 becomes chapter 1.
	        	sbTitle.append("第").append(i+1).append("节");
	            String t = sbTitle.toString();
	            VideoPlayerActivity.PlayItem pi = activity.new PlayItem(t, flvUrls.get(i), newReferer);
	            activity.playItems.add(pi);
	            activity.chapterNames[i] = new String(pi.title);
	        }	        		        
    	}
    	
        // position indexes the list as it stands after any rebuild, so it must be below the new
        // size.
        String text = activity.playItems.get(position).url;
        
        // re-directed here
        String loc = activity.resolveRedirectUrl(text, newReferer);
        
        Logger.verbose(activity.logTag, "loading real url: " + loc);
        
        putResult("realUrl", loc);        
    	return 0;
    }
}
