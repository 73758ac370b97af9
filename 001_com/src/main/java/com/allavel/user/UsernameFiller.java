package com.allavel.user;

import android.app.Activity;
import android.widget.AutoCompleteTextView;

/**
 * Sets up a username field of the login and register screens: while the user types, the text is
 * offered completed with the common mail suffixes (see {@link EmailSuggestWatcher}).
 */
final class UsernameFiller {

	/** Mail suffixes offered after the typed name. */
	static String[] suffixes = { "@qq.com", "@163.com", "@126.com", "@sina.com", "@sohu.com",
			"@yahoo.com.cn", "@gmail.com", "@hotmail.com", "@139.com" };

	private UsernameFiller() {
	}

	static void fill(int viewId, Activity activity) {
		AutoCompleteTextView usernameView = (AutoCompleteTextView) activity.findViewById(viewId);
		if (usernameView != null) {
			usernameView.addTextChangedListener(new EmailSuggestWatcher(activity, viewId));
		}
	}
}
