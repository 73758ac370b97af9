/*
 * Resolves a playlist entry's URL together with its referer through getRedirectedUrl. It then uses
 * runOnUiThread to pass the result to PlaybackStartRunnable, which does all the view work.
 */
package com.allavel.videoplayer;

import android.util.Log;

final class UrlResolveRunnable2
	implements Runnable
{
    final SoftVideoPlayerActivity activity;
    final int index;
    
    UrlResolveRunnable2(final SoftVideoPlayerActivity activity, final int index) {
        this.activity = activity;
        this.index = index;
    }
    
    @Override
    public final void run() {
        final String redirectedUrl = activity.getRedirectedUrl(activity.playlist.get(index).url, activity.playlist.get(index).referer);
        Log.v(activity.logTag, "loading " + activity.playlist.get(index).url);
        // Views may only be changed on the main thread, which is why the view work goes through
        // runOnUiThread.
        activity.runOnUiThread((Runnable)new PlaybackStartRunnable(this, redirectedUrl));
    }
}
