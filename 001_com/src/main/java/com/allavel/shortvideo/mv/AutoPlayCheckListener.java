/*
 * Each time the checkbox toggles, stores its state as the continue-play setting, using the
 * application rather than this activity as the context.
 */
package com.allavel.shortvideo.mv;

import android.widget.CompoundButton;

import com.allavel.common.SettingsStore;

final class AutoPlayCheckListener implements
		android.widget.CompoundButton.OnCheckedChangeListener {
	final DownloadExploreListActivity activity;
	
	AutoPlayCheckListener(
			DownloadExploreListActivity downloadActivity) {
		activity = downloadActivity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		SettingsStore.putContinuePlay(activity.getApplication(), isChecked);
	}
}
