/*
 * Flips the pager between its two pages: (current + 1) % 2 takes page 0 to 1 and page 1 back to 0.
 */
package com.allavel.shortvideo.mv;

import android.view.View;

final class PageSwitchClickListener implements View.OnClickListener {
    final SingerInfoActivity activity;

    PageSwitchClickListener(SingerInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.viewPager.setCurrentItem((activity.viewPager.getCurrentItem() + 1)
                % 2);
    }
}
