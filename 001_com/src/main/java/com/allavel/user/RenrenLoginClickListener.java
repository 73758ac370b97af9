/*
 * Click handler that starts RenrenLogin with share type 4 and the AutoCreateBind action. It then
 * finishes the login activity, so going back does not return to it.
 */
package com.allavel.user;

import android.content.Intent;
import android.view.View;

import com.allavel.shareclass.renren.RenrenLogin;

final class RenrenLoginClickListener implements View.OnClickListener {

	final NewUserLoginActivity activity;

	RenrenLoginClickListener(NewUserLoginActivity that) {
		this.activity = that;
	}

	public final void onClick(View v) {
		Intent i = new Intent();
		i.putExtra("shareType", 4);
		i.setClass(this.activity.self, RenrenLogin.class);
		i.putExtra("action", "AutoCreateBind");
		this.activity.startActivity(i);
		this.activity.self.finish();
	}
}
