/*
 * Search button listener that passes the current text of the input field, unchanged and untrimmed,
 * to the search screen's searchUser method.
 */
package com.allavel.user.friends;

import android.view.View;
import android.widget.EditText;

final class SearchButtonListener implements View.OnClickListener {
	final EditText searchInput;
	final SearchUserActivity activity;

	SearchButtonListener(SearchUserActivity activity, EditText searchInput) {
		this.activity = activity;
		this.searchInput = searchInput;
	}

	@Override
	public final void onClick(View v) {
		String s = searchInput.getText().toString();
		activity.searchUser(s);
	}
}
