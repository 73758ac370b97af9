/*
 * Copies the terms check box state into UserRegActivity.termsAccepted and shows dialog 1 on each
 * change; RegClickListener reads the flag before registering.
 */
package com.allavel.user;

import android.util.Log;
import android.widget.CompoundButton;

final class RegCheckChangeListener implements android.widget.CompoundButton.OnCheckedChangeListener
{
	final UserRegActivity	activity;

	RegCheckChangeListener(UserRegActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		activity.termsAccepted = isChecked;
		Log.v(activity.TAG, "CheckBox " + activity.termsAccepted);
		activity.showDialog(1);
	}
}
