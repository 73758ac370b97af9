/*
 * Turns ViewPager page changes into messages for the activity's handler. Page 0 sends what=7 and
 * page 1 sends what=8.
 */
package com.allavel.shortvideo.mv;

import android.os.Message;
import android.support.v4.view.ViewPager;

final class PageChangeListener implements ViewPager.OnPageChangeListener {
    final SingerInfoActivity activity;

    PageChangeListener(SingerInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageSelected(int position) {
        activity.pageViews.get(position);
        Message msg = Message.obtain(activity.handler);
        // A position other than 0 or 1 sends nothing.
        switch (position) {
        case 0:
            msg.what = 7;
            msg.sendToTarget();
            break;

        case 1:
            msg.what = 8;
            msg.sendToTarget();
            break;
        }

    }

    /**
     * The scroll callbacks are empty, so only the page the pager settles on is reported.
     */
    @Override
    public final void onPageScrolled(int position, float posOffset, int posOffsetPixels) {
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }
}
