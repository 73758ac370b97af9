/*
 * Click listener that sends a custom index action, with this package name as the data URI scheme
 * and an index extra of 0. It clears activities above the target, then finishes settings.
 */
package com.allavel.other;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class PreferenceSwitchAppListener implements View.OnClickListener {
	final PreferenceSettingActivity activity;

	PreferenceSwitchAppListener(PreferenceSettingActivity setting) {
		activity = setting;
	}

	public final void onClick(View v) {
		Intent intent = new Intent();
		intent.setAction("com.kuaishou.index");
		intent.setData(Uri.parse(activity.getApplicationContext().getPackageName() + ":"));
		intent.putExtra("index", 0);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
		activity.finish();
	}
}
