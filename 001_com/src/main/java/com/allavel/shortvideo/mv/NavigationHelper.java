package com.allavel.shortvideo.mv;

import android.app.Activity;
import android.view.View;

import com.allavel.common.UpdateUtil;

/**
 * The navigation bar shared by the main screens. Only the buttons the activity's layout holds get
 * a listener, so a layout without the bar is left as it is.
 */
final class NavigationHelper {

	private NavigationHelper() {
	}

	static void setupNavigation(Activity activity) {
		setListener(activity, R.id.button_content, new ContentNavClickListener(activity));
		setListener(activity, R.id.bottom_singer, new SingerNavClickListener(activity));
		setListener(activity, R.id.favorites_btn, new FavoritesNavClickListener(activity));
		setListener(activity, R.id.favorit_button, new FavoritesTabNavClickListener(activity));
		setListener(activity, R.id.button_profile, new ProfileNavClickListener(activity));
		setListener(activity, R.id.button_search, new SearchNavClickListener(activity));
		setListener(activity, R.id.button_user, new LoginNavClickListener(activity));
		setListener(activity, R.id.button_settings, new SettingsNavClickListener(activity));
	}

	/** The update check itself runs at most once a day (UpdateUtil keeps the time). */
	static void checkUpdates(Activity activity) {
		UpdateUtil.checkUpdate(activity);
	}

	private static void setListener(Activity activity, int id, View.OnClickListener listener) {
		View button = activity.findViewById(id);
		if (button != null) {
			button.setOnClickListener(listener);
		}
	}
}
