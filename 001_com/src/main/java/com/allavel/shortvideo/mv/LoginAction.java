/*
 * LoginCallback that starts login through UserService.loginAndOpen. It passes the
 * loginHomeActivity string resource as the screen to open.
 */
package com.allavel.shortvideo.mv;

import com.allavel.user.UserService;

final class LoginAction implements SingerInfoActivity.LoginCallback {
    final SingerInfoActivity activity;

    LoginAction(SingerInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void doLogin() {
        UserService.getInstance().loginAndOpen(activity.context,
                activity.context.getString(R.string.loginHomeActivity));
    }
}
