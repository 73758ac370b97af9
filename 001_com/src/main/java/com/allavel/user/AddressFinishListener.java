/*
 * Click handler that closes its AddressActivity by calling finish on it, with nothing passed back.
 */
package com.allavel.user;

import android.view.View;

@SuppressWarnings("synthetic-access")
final class AddressFinishListener implements View.OnClickListener {

	final AddressActivity activity;

	AddressFinishListener(AddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.finish();
	}

}
