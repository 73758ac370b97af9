package com.allavel.user.friends;

import android.content.Context;

import com.allavel.common.async.Task;

import java.util.Map;

/**
 * Reads the contacts stored on the SIM card.
 */
final class ReadAdnContactsTask extends Task {
	final AdFriend4SMSListActivity activity;

	ReadAdnContactsTask(AdFriend4SMSListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final int execute(Context ctx, Map<String, Object> result)
			throws Exception {
		// Content URIs are set up first, before any contacts are read.
		activity.initContentUris();
		String searchResult = activity.readContacts("content://icc/adn");
		putResult("result", searchResult);
		return 0;
	}
}
