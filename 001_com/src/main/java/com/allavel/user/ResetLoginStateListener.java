/*
 * Dialog listener with the same effect as CancelLoginListener: any click sets the login activity's
 * loginType back to 0 and drops the pending share login choice.
 */
package com.allavel.user;

import android.content.DialogInterface;

final class ResetLoginStateListener implements DialogInterface.OnClickListener
{
    final UserLoginActivity activity;
    
    ResetLoginStateListener(final UserLoginActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(final DialogInterface dialogInterface, final int which) {
        this.activity.loginType = 0;
    }
}
