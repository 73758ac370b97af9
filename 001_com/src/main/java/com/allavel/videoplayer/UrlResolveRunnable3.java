/*
 * Runnable that resolves the chosen entry's stored URL against its referer through the activity's
 * resolveRedirect, then hands the result to a UrlApplyRunnable.
 */
package com.allavel.videoplayer;

import android.util.Log;

final class UrlResolveRunnable3 implements Runnable {
	final HardVideoPlayerActivity activity;
    final int index;

    UrlResolveRunnable3(HardVideoPlayerActivity m, int index) {
        this.activity = m;
        this.index = index;
    }

    @Override
    public final void run() {
        String url = this.activity.videoItems.get(this.index).url;
        url = this.activity.resolveRedirect(url, this.activity.videoItems.get(this.index).referer);
        Log.v(this.activity.logTag, "loading " + this.activity.videoItems.get(this.index).url);
        // All view updates are posted to the UI thread rather than made on this runnable's thread.
        this.activity.runOnUiThread(new UrlApplyRunnable(this, url));
    }
}
