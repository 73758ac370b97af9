/*
 * Switches the view pager to the page named in the clicked tab's tag. The tag text must parse as
 * an integer: for example, tag "2" selects item 2.
 */
package com.allavel.other;

import android.view.View;

final class PagerTabClickListener implements View.OnClickListener {
    final KSGameActivity activity;

    PagerTabClickListener(KSGameActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        int currentTab = Integer.parseInt(view.getTag().toString());
        this.activity.viewPager.setCurrentItem(currentTab);
    }
}
