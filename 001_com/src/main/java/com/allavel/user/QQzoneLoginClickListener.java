/*
 * Click handler that starts a QQzoneLogin for the login activity. Unlike the QQ listener, it
 * leaves the login screen open.
 */
package com.allavel.user;

import android.view.View;

import com.allavel.shareclass.qq.QQzoneLogin;

final class QQzoneLoginClickListener implements View.OnClickListener {

	final NewUserLoginActivity activity;

	QQzoneLoginClickListener(NewUserLoginActivity that) {
		this.activity = that;
	}

	public final void onClick(View v) {
		new QQzoneLogin(this.activity.self).login();
	}
}
