/*
 * Click listener that finishes the given login activity when tapped.
 */
package com.allavel.user;

import android.view.View;

final class FinishClickListener3 implements android.view.View.OnClickListener
{
	final UserLoginActivity activity;
	FinishClickListener3(UserLoginActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View arg0)
	{
		activity.finish();
	}

}
