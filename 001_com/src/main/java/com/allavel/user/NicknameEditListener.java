/*
 * Click handler that opens EditUserActivity for the nickname field, passing the type tag
 * "nickname" and the session's current nickname as the "content" extra so the editor can show the
 * existing value.
 */
package com.allavel.user;

import android.content.Intent;
import android.view.View;

@SuppressWarnings("synthetic-access")
final class NicknameEditListener implements View.OnClickListener {

	final ModifyUserActivity activity;
	final UserService session;

	NicknameEditListener(ModifyUserActivity activity, UserService session) {
		this.activity = activity;
		this.session = session;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(this.activity.activity, EditUserActivity.class);
		intent.putExtra("type", "nickname");
		intent.putExtra("content", session.getNickname());
		this.activity.startActivity(intent);
	}

}
