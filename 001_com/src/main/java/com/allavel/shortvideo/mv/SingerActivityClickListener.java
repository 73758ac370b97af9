/*
 * Reloads the singer activity's songs whenever its view is clicked, always calling loadSongs with
 * false.
 */
package com.allavel.shortvideo.mv;

import android.view.View;

final class SingerActivityClickListener implements View.OnClickListener {
    final SingerActivity activity;
    
    SingerActivityClickListener(SingerActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View view) {
        activity.loadSongs(false);
    }
}
