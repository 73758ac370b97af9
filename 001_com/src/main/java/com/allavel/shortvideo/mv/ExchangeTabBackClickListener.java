/*
 * Back button for ExchangeTabListActivity; it finishes the activity and returns to the previous
 * screen.
 */
package com.allavel.shortvideo.mv;

import android.view.View;

final class ExchangeTabBackClickListener implements View.OnClickListener {
    ExchangeTabBackClickListener(ExchangeTabListActivity tabListActivity) {
        this.tabListActivity = tabListActivity;
    }

    final ExchangeTabListActivity tabListActivity;

    @Override
    public final void onClick(View view) {
        this.tabListActivity.finish();
    }
}
