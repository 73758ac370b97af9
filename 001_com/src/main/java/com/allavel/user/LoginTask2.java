/*
 * Runs a share-account login in the background. It looks up the share handler for the activity's
 * loginType and makes sure the static ShareHandler.token is set. It then builds share parameters
 * from the credentials and asks UserService to auto-bind. The outcome goes under "res" as
 * "success" or "loginfailed" for LoginResultHandler3.
 */
package com.allavel.user;

import android.content.Context;

import com.allavel.common.Logger;
import com.allavel.common.async.Task;

import java.util.Map;

final class LoginTask2 extends Task
{
    final UserLoginActivity activity;
    final String username;
    final String password;
    final int loginType;
    
    LoginTask2(final UserLoginActivity activity, final String username, final String password, final int loginType) {
        super();
        this.activity = activity;
        this.username = username;
        this.password = password;
        this.loginType = loginType;
    }
    
    @Override
    public final int execute(final Context context, final Map<String, Object> map) {
        final UserService userService = UserService.getInstance();
        // The guard and the handler lookup read the activity's current loginType, while
        // createAutoBind receives the value captured in the constructor.
        if (this.activity.loginType != 0) {
            ShareFactory.getInstance();
            final ShareHandler shareHandler = ShareFactory.getShareService(this.activity.loginType);
            final int currentType = this.activity.loginType;
            if (shareHandler != null) {
                // The package name is used only when no token is set yet; an existing token is
                // kept.
                if (ShareHandler.token == null) {
                    ShareHandler.token = this.activity.activity.getPackageName();
                }
                // A null result from buildShareParams counts as a failed login, and createAutoBind
                // is not called.
                if (shareHandler.buildShareParams(this.username, this.password) != null) {
                    try {
                        Logger.verbose("UserService", "begin login");
                        // Only reply code 1 counts as success. Any other code, and any exception
                        // from this call, becomes "loginfailed", so such errors never reach the
                        // error callback.
                        if (userService.createAutoBind(this.username, this.password, this.loginType, null, this.activity.activity).getCode() == 1) {
                            this.putResult("res", "success");
                        }
                        else {
                            this.putResult("res", "loginfailed");
                        }
                    }
                    catch (Exception ex) {
                        ex.printStackTrace();
                        this.putResult("res", "loginfailed");
                    }
                }
                else {
                    this.putResult("res", "loginfailed");
                }
            }
            else {
                this.putResult("res", "loginfailed");
            }
        }
        // When loginType is 0 nothing is put, so the result map has no "res" entry.
        return 0;
    }
}
