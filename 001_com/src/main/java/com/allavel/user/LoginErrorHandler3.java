/*
 * Error callback for the login task runner: on any exception it only shows a short network-failure
 * toast, and the login screen stays open for another try.
 */
package com.allavel.user;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.async.ErrorCallback;

final class LoginErrorHandler3 extends ErrorCallback
{
    final UserLoginActivity activity;
    
    LoginErrorHandler3(final UserLoginActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public final void onError(final Context context, final Exception ex) {
        Toast.makeText(context, "网络问题,登录失败", Toast.LENGTH_SHORT).show();
    }
}
