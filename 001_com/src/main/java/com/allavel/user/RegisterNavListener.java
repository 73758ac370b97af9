/*
 * Click handler that opens UserRegActivity from the login activity and then finishes the login
 * activity, taking it off the back stack.
 */
package com.allavel.user;

import android.content.Intent;
import android.view.View;

final class RegisterNavListener implements android.view.View.OnClickListener
{
	final UserLoginActivity	activity;
	RegisterNavListener(UserLoginActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		Intent intent = new Intent();
		intent.setClass(activity.activity, UserRegActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}

}
