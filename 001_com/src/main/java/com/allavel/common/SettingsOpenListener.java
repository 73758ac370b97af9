/*
 * Settings-button listener that starts PreferenceSettingActivity from UpdateUtil.context.
 */
package com.allavel.common;

import android.content.DialogInterface;
import android.content.Intent;

import com.allavel.other.PreferenceSettingActivity;

final class SettingsOpenListener implements DialogInterface.OnClickListener {
	
	SettingsOpenListener(UpdateMessageHandler owner) {
	}


	@Override
	public final void onClick(DialogInterface dialog, int which) {
        // Explicit intent naming the target class, so no intent resolution is involved.
        Intent intent = new Intent();
        intent.setClass(UpdateUtil.context, PreferenceSettingActivity.class);
        UpdateUtil.context.startActivity(intent);
	}
}
