/*
 * Click handler that asks the input_method system service to show the soft keyboard for the
 * clicked view, with no flags.
 */
package com.allavel.user;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class UserLoginSoftInputListener implements View.OnClickListener {

	final NewUserLoginActivity activity;

	UserLoginSoftInputListener(NewUserLoginActivity that) {
		this.activity = that;
	}

	public final void onClick(View v) {
		((InputMethodManager) activity.getSystemService("input_method"))
				.showSoftInput(v, 0);
	}

}
