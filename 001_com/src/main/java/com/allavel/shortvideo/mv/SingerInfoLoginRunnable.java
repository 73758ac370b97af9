/*
 * Finishes the playlist menu choice on the UI thread after the login check. When the user is
 * logged in it builds the playlist form for the activity. Otherwise it starts login through
 * loginAndOpen, using the login home activity name from resources, and shows the not-logged-in
 * toast.
 */
package com.allavel.shortvideo.mv;

import android.widget.Toast;

import com.allavel.user.UserService;

final class SingerInfoLoginRunnable implements Runnable {
    final SingerInfoLoginCheckThread loginThread;
    final boolean loggedIn;
    final UserService userManager;
    
    SingerInfoLoginRunnable(SingerInfoLoginCheckThread loginThread, boolean loggedIn, UserService userManager) {
        this.loginThread = loginThread;
        this.loggedIn = loggedIn;
        this.userManager = userManager;
    }
    
    @Override
    public void run() {
        if(loggedIn) {
            SingerInfoActivity.buildMusicForm(loginThread.menuListener.activity);
        } else {
            userManager.loginAndOpen(loginThread.menuListener.activity.context, loginThread.menuListener.activity.context.getString(R.string.loginHomeActivity));
            Toast.makeText(loginThread.menuListener.activity.context, loginThread.menuListener.activity.getString(R.string.havenot_login),
                    Toast.LENGTH_SHORT).show();
        }
    }
}
