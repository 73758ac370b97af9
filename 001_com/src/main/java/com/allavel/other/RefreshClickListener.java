/*
 * When the refresh button on the error panel is clicked, asks the activity that owns the failed
 * page to reload it through reloadPage.
 */
package com.allavel.other;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {
    final GameWebViewClient parent;

    RefreshClickListener(GameWebViewClient parent) {
        this.parent = parent;
    }

    public final void onClick(View v) {
        KSGameActivity.reloadPage(this.parent.activity);
    }
}
