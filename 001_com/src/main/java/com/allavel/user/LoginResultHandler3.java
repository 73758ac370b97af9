/*
 * Success callback of the share login task; it reads the "res" string written by LoginTask2. On
 * "success" it saves the user, toasts, starts the next screen and finishes the login activity; on
 * "loginfailed" it only toasts. The next screen is the callback activity when one qualifies, else
 * the class named by the session token, else UserActivity.
 */
package com.allavel.user;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.allavel.AppResources;
import com.allavel.common.async.SuccessCallback;

import java.util.Map;

final class LoginResultHandler3 extends SuccessCallback
{
    final UserLoginActivity activity;
    
    LoginResultHandler3(final UserLoginActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public final void onSuccess(final Context context, final Map<String, Object> map) {
        final UserService userService = UserService.getInstance();
        // A loginType of 0 means no share login was chosen; LoginTask2 writes no "res" in that
        // case, so this guard also avoids reading a missing entry.
        if (this.activity.loginType != 0) {
            final String result = (String)map.get("res");
            // Any value other than "success" or "loginfailed" leads to no visible action.
            if (result.trim().equals("success")) {
                UserLoginActivity.saveUser(this.activity, userService.getUsername(), userService.getPassword(), userService.getUserShareType());
                Toast.makeText(this.activity.activity, this.activity.getString(AppResources.StringResource.str_login_success), Toast.LENGTH_SHORT).show();
                final Intent intent = new Intent();
                // The callback activity is used only when its name contains "com.allavel.ssmapp".
                if (this.activity.callBackActivity != null && this.activity.callBackActivity.indexOf("com.allavel.ssmapp") != -1) {
                    intent.setClassName(this.activity.activity, this.activity.callBackActivity);
                }
                else {
                    // With no session token, UserActivity is the default target; otherwise the
                    // token string is used as the class name to start.
                    final String sessionToken = userService.getSessionToken();
                    if (sessionToken == null) {
                        intent.setClass(this.activity.activity, UserActivity.class);
                    }
                    else {
                        intent.setClassName(this.activity.activity, sessionToken);
                    }
                }
                this.activity.activity.startActivity(intent);
                this.activity.activity.finish();
            }
            else if (result.trim().equals("loginfailed")) {
                Toast.makeText(this.activity.activity, "登录失败", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
