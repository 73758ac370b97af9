/*
 * Click handler that asks the UserService singleton to log in and then open the target named by
 * the loginHomeActivity string resource. The stored activity is passed as the context.
 */
package com.allavel.shortvideo.mv;

import android.app.Activity;
import android.view.View;

import com.allavel.user.UserService;

final class LoginNavClickListener implements View.OnClickListener {

    LoginNavClickListener(final Activity activity) {
        this.activity = activity;
    }

    final Activity activity;

	@Override
	public final void onClick(View v) {
		UserService userService = UserService.getInstance();
		userService.loginAndOpen(activity,activity.getString(R.string.loginHomeActivity));
	}
	
}
