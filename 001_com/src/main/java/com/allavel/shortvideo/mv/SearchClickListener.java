/*
 * Search button that opens the search UI through the activity's onSearchRequested.
 */
package com.allavel.shortvideo.mv;

import android.view.View;

final class SearchClickListener implements View.OnClickListener {
    SearchClickListener(FavoritesTabActivity tabActivity) {
        this.tabActivity = tabActivity;
    }

    final FavoritesTabActivity tabActivity;

    @Override
    public final void onClick(View view) {
        this.tabActivity.onSearchRequested();
    }
}
