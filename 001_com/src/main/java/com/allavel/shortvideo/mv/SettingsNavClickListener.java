/*
 * Click handler that opens PreferenceSettingActivity with the boolean extra SystemConfigFilter set
 * to true. What that flag changes is decided by the receiving activity.
 */
package com.allavel.shortvideo.mv;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.allavel.other.PreferenceSettingActivity;

final class SettingsNavClickListener implements View.OnClickListener {

    SettingsNavClickListener(final Activity activity) {
        this.activity = activity;
    }

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity, PreferenceSettingActivity.class);
		intent.putExtra("SystemConfigFilter", true);
		activity.startActivity(intent);
	}

	final Activity activity;

}
