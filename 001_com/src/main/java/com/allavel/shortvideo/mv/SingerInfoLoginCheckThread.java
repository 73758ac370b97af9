/*
 * Runs the auto-login check off the UI thread, then posts the result and the UserService instance
 * to the UI thread; the activity's context must be an Activity for that cast to work.
 */
package com.allavel.shortvideo.mv;

import android.app.Activity;

import com.allavel.user.UserService;

final class SingerInfoLoginCheckThread extends Thread {
    final SingerInfoMenuListener menuListener;
    
    SingerInfoLoginCheckThread(SingerInfoMenuListener menuListener) {
        this.menuListener = menuListener;
    }
    
    @Override
    public void run() {
        UserService us = UserService.getInstance();
        boolean loggedIn = UserService.autoLogin(menuListener.activity.context);
        ((Activity) menuListener.activity.context).runOnUiThread(
                new SingerInfoLoginRunnable(this, loggedIn, us));
    }
}
