/*
 * Background load for the settings screen. It disables the service entrance list preference,
 * fetches the service entries and the system config manager, and puts them in the results under
 * servicelist and systemConfigs. Only PreferenceServiceListCallback re-enables the preference, so
 * after a failed load it stays disabled.
 */
package com.allavel.other;

import android.content.Context;
import android.preference.ListPreference;

import java.util.List;
import java.util.Map;

import com.allavel.AppResources;
import com.allavel.common.ServiceConfigLoader;
import com.allavel.common.SystemConfigManager;
import com.allavel.common.async.Task;

final class PreferenceLoadTask extends Task {
	final PreferenceSettingActivity activity;

	PreferenceLoadTask(PreferenceSettingActivity owner) {
		activity = owner;
	}

	public final int execute(Context ctx, Map<String, Object> data) throws Exception {
		ListPreference servicelistPref = (ListPreference) activity
				.findPreference(activity
						.getString(AppResources.StringResource.setting_service_entrance_key));
		// Disabled first so no entry can be picked before the list has been filled.
		servicelistPref.setEnabled(false); // Disable preference during data
											// loading

		// service
		ServiceConfigLoader sLoader = ServiceConfigLoader
				.getInstance(activity.getApplication());
		List<ServiceConfigLoader.ServiceEntry> serviceEntryList = sLoader.getServices();

		// system configs
		SystemConfigManager scManager = SystemConfigManager.getInstance(activity.getApplication());

		putResult("servicelist", serviceEntryList);
		putResult("systemConfigs", scManager);

		return 0;
	}
}
