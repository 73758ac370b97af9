/*
 * Click listener that finishes the preference setting activity, leaving the settings screen.
 */
package com.allavel.other;

import android.view.View;

final class PreferenceFinishListener implements View.OnClickListener {
	final PreferenceSettingActivity activity;

	PreferenceFinishListener(PreferenceSettingActivity setting) {
		activity = setting;
	}

	public final void onClick(View v) {
		activity.finish();
	}
}
