/*
 * Background step of the bind flow: it binds the entered credentials as share type 1 through
 * UserService.bindShareAccount, with a literal display name and the last three arguments null. The
 * reply goes under "UserResult" for SinaBindSuccessHandler.
 */
package com.allavel.user;

import android.content.Context;

import com.allavel.common.async.Task;

import java.util.Map;

final class SinaBindTask extends Task
{
    final SinaBindConfirmListener parent;
    final String username;
    final String password;
    
    SinaBindTask(final SinaBindConfirmListener parent, final String username, final String password) {
        super();
        this.parent = parent;
        this.username = username;
        this.password = password;
    }
    
    @Override
    public final int execute(final Context context, final Map<String, Object> map) {
        final UserService userService = UserService.getInstance();
        userService.getBoundShare(1);
        this.putResult("UserResult", userService.bindShareAccount(1, "新浪微博", this.username, this.password, this.parent.parent.activity.activity, null, null, null));
        return 0;
    }
}
