package com.allavel.user;

import android.view.View;

/**
 * Submit button that hands the activity itself to submitInfo.
 */
final class InfoSupSubmitClickListener implements View.OnClickListener
{
    final UserInfoSupActivity activity;
    
    InfoSupSubmitClickListener(final UserInfoSupActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(final View view) {
        this.activity.submitInfo(this.activity);
    }
}
