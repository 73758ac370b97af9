/*
 * Dialog button listener that calls UserService restoreLogin with the settings activity's context,
 * whichever button it is attached to.
 */
package com.allavel.other;

import android.content.DialogInterface;

import com.allavel.user.UserService;

final class PreferenceConfirmListener implements
		android.content.DialogInterface.OnClickListener {
	final PreferenceSettingActivity activity;

	PreferenceConfirmListener(PreferenceSettingActivity setting) {
		activity = setting;
	}

	public final void onClick(DialogInterface dialog, int item) {
		UserService.getInstance().restoreLogin(activity.context);
	}
}
