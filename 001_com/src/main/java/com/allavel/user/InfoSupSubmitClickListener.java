/*
 * Delegates to UserInfoSupActivity's static showDatePicker and passes the same activity as both
 * arguments.
 */
package com.allavel.user;

import android.view.View;

/**
 * Birthday field listener: opens the date picker.
 */
final class InfoSupSubmitClickListener implements View.OnClickListener
{
    final UserInfoSupActivity activity;
    
    InfoSupSubmitClickListener(final UserInfoSupActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(final View view) {
        UserInfoSupActivity.showDatePicker(this.activity, this.activity);
    }
}
