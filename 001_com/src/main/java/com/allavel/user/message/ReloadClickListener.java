/*
 * Click handler for the more-data button, which onCreate wires to call loadNextPage.
 */
package com.allavel.user.message;

import android.view.View;

final class ReloadClickListener implements View.OnClickListener {

	final UserMessageListActivity activity;
	
	ReloadClickListener(UserMessageListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.loadNextPage();
	}

}
