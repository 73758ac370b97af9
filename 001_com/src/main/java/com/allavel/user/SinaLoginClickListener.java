/*
 * Click handler that stores a new a_2, built from the activity and its weiboSsoHandler, in
 * weiboAuth. It then passes a new SinaAuthListener of that activity to a.
 */
package com.allavel.user;

import android.view.View;

final class SinaLoginClickListener implements View.OnClickListener {

	final NewUserLoginActivity activity;

	SinaLoginClickListener(NewUserLoginActivity that) {
		this.activity = that;
	}

	public final void onClick(View v) {
		activity.weiboAuth = new com.weibo.sdk.android.b.a_2(this.activity.self,
				this.activity.weiboSsoHandler);
		this.activity.weiboAuth
				.a(this.activity.new SinaAuthListener());
	}
}
