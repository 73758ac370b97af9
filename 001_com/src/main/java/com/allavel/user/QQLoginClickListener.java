/*
 * Click handler that opens QQLogin with share type 2 and isBind false. It then finishes the login
 * activity so that screen is not left on the back stack.
 */
package com.allavel.user;

import android.content.Intent;
import android.view.View;

import com.allavel.shareclass.qq.QQLogin;

final class QQLoginClickListener implements View.OnClickListener {

	final NewUserLoginActivity activity;

	QQLoginClickListener(NewUserLoginActivity that) {
		this.activity = that;
	}

	public final void onClick(View v) {
		Intent i = new Intent();
		i.putExtra("shareType", 2);
		i.setClass(this.activity.self, QQLogin.class);
		i.putExtra("isBind", false);
		this.activity.startActivity(i);
		this.activity.self.finish();
	}
}
