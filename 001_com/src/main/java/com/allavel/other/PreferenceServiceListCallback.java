/*
 * On a successful settings load, fills the service entrance list preference from the servicelist
 * result. Entry names become the shown entries and entrances the stored values, index for index.
 * If no entry is selected it picks the first one, otherwise it shows the chosen entry as the
 * summary. It then registers the activity for shared preference changes and re-enables the
 * preference.
 */
package com.allavel.other;

import android.content.Context;
import android.preference.ListPreference;
import android.preference.PreferenceManager;

import java.util.List;
import java.util.Map;

import com.allavel.AppResources;
import com.allavel.common.ServiceConfigLoader;
import com.allavel.common.async.SuccessCallback;

final class PreferenceServiceListCallback extends SuccessCallback {
	final PreferenceSettingActivity activity;

	PreferenceServiceListCallback(PreferenceSettingActivity owner) {
		activity = owner;
	}

	@Override
	public final void onSuccess(Context ctx, Map<String, Object> data) {
		List localList = (List) data.get("servicelist");
		try {
			if (localList != null) {
				ListPreference localListPreference = (ListPreference) activity
						.findPreference(this.activity
								.getString(AppResources.StringResource.setting_service_entrance_key));

				CharSequence[] arrayOfCharSequence1 = new CharSequence[localList
						.size()];
				CharSequence[] arrayOfCharSequence2 = new CharSequence[localList
						.size()];
				for (int i = 0; i < localList.size(); i++) {
					arrayOfCharSequence1[i] = ((ServiceConfigLoader.ServiceEntry) localList
							.get(i)).getName();
					arrayOfCharSequence2[i] = ((ServiceConfigLoader.ServiceEntry) localList
							.get(i)).getEntrance();
				}
				localListPreference.setEntries(arrayOfCharSequence1);
				localListPreference.setEntryValues(arrayOfCharSequence2);

				// An empty service list makes index 0 throw; the catch below then ends the method
				// with the preference still disabled.
				if ((localListPreference.getEntry() == null)
						|| ("".equals(localListPreference.getEntry()))) {
					localListPreference.setSummary(arrayOfCharSequence1[0]);
					localListPreference.setValue((String) arrayOfCharSequence2[0]);
				} else
					localListPreference
							.setSummary(localListPreference.getEntry());

				// Registered only after the value is set, so the initial setValue is not reported
				// to the activity as a change.
				PreferenceManager
						.getDefaultSharedPreferences(activity)
						.registerOnSharedPreferenceChangeListener(activity);
				localListPreference.setEnabled(true);
			}
		} catch (Exception localException) {
		}
	}
}
