/*
 * Sets the login activity's loginType to 3 and shows the dialog with that same id;
 * LoginDialogListener later passes this loginType to login.
 */
package com.allavel.user;

import android.view.View;

final class ShowDialogThreeListener implements android.view.View.OnClickListener
{
	final UserLoginActivity	activity;

	ShowDialogThreeListener(UserLoginActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		activity.loginType = 3;
		activity.showDialog(activity.loginType);
	}
}
