/*
 * Resolves the final address of the chapter at index by following redirects with that item's
 * referer. It then hands the address to an ApplyRealUrlRunnable.
 */
package com.allavel.videoplayer;

import com.allavel.common.Logger;

final class ResolveRealUrlRunnable implements Runnable {
	final VideoPlayerActivity activity;
	final int index;
	ResolveRealUrlRunnable(VideoPlayerActivity activity, int index) {
		this.activity = activity;
		this.index = index;
	}

    public final void run() {
        String text = activity.playItems.get(index).url;
        
        // re-directed here
        String loc = activity.resolveRedirectUrl(text, activity.playItems.get(index).referer);
        Logger.verbose(activity.logTag, "loading " + activity.playItems.get(index).url);
        
        ApplyRealUrlRunnable applyUrl = 
        	new ApplyRealUrlRunnable(this, loc);
        // The view updates are posted through runOnUiThread rather than done in this runnable.
        activity.runOnUiThread(applyUrl);
    }
}
