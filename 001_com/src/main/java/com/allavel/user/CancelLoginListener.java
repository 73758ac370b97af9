/*
 * Dialog button listener that sets the login activity's loginType back to 0. LoginTask2 and
 * LoginResultHandler3 both do nothing for that value.
 */
package com.allavel.user;

import android.content.DialogInterface;

final class CancelLoginListener implements DialogInterface.OnClickListener
{
    final UserLoginActivity activity;
    
    CancelLoginListener(final UserLoginActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(final DialogInterface dialogInterface, final int which) {
        this.activity.loginType = 0;
    }
}
