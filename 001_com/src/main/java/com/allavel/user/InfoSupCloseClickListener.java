/*
 * Click listener that finishes the held UserInfoSupActivity and leaves the form without submitting
 * anything.
 */
package com.allavel.user;

import android.view.View;

final class InfoSupCloseClickListener implements View.OnClickListener
{
    final UserInfoSupActivity activity;
    
    InfoSupCloseClickListener(final UserInfoSupActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(final View view) {
        this.activity.finish();
    }
}
