/*
 * LoginCallback that opens NewUserLoginActivity with a callBackActivity extra.
 */
package com.allavel.shortvideo.mv;

import android.app.Activity;
import android.content.Intent;

import com.allavel.user.NewUserLoginActivity;

final class LoginRedirectAction implements SingerInfoActivity.LoginCallback {
    final SingerInfoActivity singerActivity;
    final Activity activity;
    final String callBackActivity;

    LoginRedirectAction(SingerInfoActivity singerActivity, Activity activity) {
        this.singerActivity = singerActivity;
        this.activity = activity;
        // callBackActivity is fixed at null here, so the login screen always receives a null
        // callBackActivity extra.
        this.callBackActivity = null;
    }

    @Override
    public final void doLogin() {
        Intent i = new Intent();
        // The intent is started from the passed activity, not from singerActivity.
        i.setClass(activity, NewUserLoginActivity.class);
        i.putExtra("callBackActivity", callBackActivity);
        activity.startActivity(i);
    }
}
