/*
 * Click listener that starts the activity's search UI through onSearchRequested, whichever view
 * was clicked.
 */
package com.allavel.shortvideo.mv;

import android.view.View;

final class SearchRequestClickListener implements View.OnClickListener {
    final SearchActivity activity;

    SearchRequestClickListener(SearchActivity searchactivity) {
        super();
        activity = searchactivity;
    }

    @Override
    public final void onClick(View view) {
        activity.onSearchRequested();
    }
}
