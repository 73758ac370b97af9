/*
 * Dialog button listener whose onClick is empty, so clicks run no code of their own.
 */
package com.allavel.other;

import android.content.DialogInterface;

final class PreferenceNoopClickListener implements
		android.content.DialogInterface.OnClickListener {
	final PreferenceSettingActivity activity;

	PreferenceNoopClickListener(PreferenceSettingActivity setting) {
		activity = setting;
	}

	public final void onClick(DialogInterface dialog, int item) {
		// empty method
	}
}
