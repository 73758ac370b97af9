/*
 * Click handler that opens AddressActivity from ModifyUserActivity, building an explicit intent
 * with the owner's activity field as the context and starting it through the owning activity.
 */
package com.allavel.user;

import android.content.Intent;
import android.view.View;

@SuppressWarnings("synthetic-access")
final class AddressEditListener implements View.OnClickListener {

	final ModifyUserActivity activity;

	AddressEditListener(ModifyUserActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(this.activity.activity, AddressActivity.class);
		this.activity.startActivity(intent);
	}

}
