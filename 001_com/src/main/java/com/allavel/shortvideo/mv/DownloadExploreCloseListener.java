/*
 * Click handler that closes the DownloadExploreListActivity it holds by calling finish on it. The
 * clicked view is ignored.
 */
package com.allavel.shortvideo.mv;

import android.view.View;

final class DownloadExploreCloseListener implements View.OnClickListener {

    DownloadExploreCloseListener(final DownloadExploreListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }

    final DownloadExploreListActivity activity; 
    
}
