/*
 * Click handler that opens EditUserActivity for the signature field, passing the type tag
 * "signature" and the session's current signature as the "content" extra so the editor can show
 * the existing value.
 */
package com.allavel.user;

import android.content.Intent;
import android.view.View;

@SuppressWarnings("synthetic-access")
final class SignatureEditListener implements View.OnClickListener {

	final ModifyUserActivity activity;
	final UserService session;

	SignatureEditListener(ModifyUserActivity activity, UserService session) {
		this.activity = activity;
		this.session = session;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(this.activity.activity, EditUserActivity.class);
		intent.putExtra("type", "signature");
		intent.putExtra("content", session.getSignature());
		this.activity.startActivity(intent);
	}

}
