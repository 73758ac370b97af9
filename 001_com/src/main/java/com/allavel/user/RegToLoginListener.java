/*
 * Click handler that starts NewUserLoginActivity and then finishes the registration activity,
 * taking that screen off the back stack.
 */
package com.allavel.user;

import android.content.Intent;
import android.view.View;

final class RegToLoginListener implements android.view.View.OnClickListener
{

	final UserRegActivity	activity;

	RegToLoginListener(UserRegActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		Intent intent = new Intent();
		intent.setClass(activity.activity, NewUserLoginActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}
}
