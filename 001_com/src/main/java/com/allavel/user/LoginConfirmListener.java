/*
 * Positive-button handler of the share login dialog. It reads username and password from the
 * dialog view and rejects blank values with a toast. Otherwise it records both values on the
 * activity and starts a login of the activity's current loginType.
 */
package com.allavel.user;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.allavel.AppResources;

final class LoginConfirmListener implements DialogInterface.OnClickListener
{
    final UserLoginActivity activity;
    final View view;
    
    LoginConfirmListener(final UserLoginActivity activity, final View view) {
        this.activity = activity;
        this.view = view;
    }
    
    @Override
    public final void onClick(final DialogInterface dialogInterface, final int which) {
        final String username = ((EditText)this.view.findViewById(AppResources.IdResource.share_username_edit)).getText().toString();
        final String password = ((EditText)this.view.findViewById(AppResources.IdResource.share_password_edit)).getText().toString();
        // Input made only of spaces counts as empty. Either empty field stops here without
        // changing any activity state.
        if (username == null || username.trim().length() == 0 || password == null || password.trim().length() == 0) {
            Toast.makeText(this.activity.activity, this.activity.getString(AppResources.StringResource.str_login_failed_msg), Toast.LENGTH_SHORT).show();
            return;
        }
        // The untrimmed values are stored in callbackUrl and savedState before login is called.
        this.activity.callbackUrl = username;
        this.activity.savedState = password;
        UserLoginActivity.login(this.activity, this.activity.loginType, username, password);
    }
}
