/*
 * Click listener that finishes UserRegBindActivity, closing the register-and-bind screen.
 */
package com.allavel.user;

import android.view.View;

final class RegBindFinishListener implements android.view.View.OnClickListener
{
	final UserRegBindActivity	activity;

	RegBindFinishListener(UserRegBindActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		activity.finish();
	}

}
