/*
 * Key listener on the login form that treats Enter as a login request once the username field
 * holds text.
 */
package com.allavel.user;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;

final class LoginEnterKeyListener implements View.OnKeyListener {

	final NewUserLoginActivity activity;
	final AutoCompleteTextView usernameView;

	LoginEnterKeyListener(NewUserLoginActivity activity, AutoCompleteTextView usernameView) {
		this.activity = activity;
		this.usernameView = usernameView;
	}

	@Override
	public final boolean onKey(View v, int keyCode, KeyEvent event) {
		// Only the ACTION_DOWN event of Enter acts, so one keypress triggers one login. A username
		// of length zero blocks it, but whitespace-only text passes.
		if ((keyCode == KeyEvent.KEYCODE_ENTER) && event.getAction() == KeyEvent.ACTION_DOWN
				&& this.usernameView.getText().toString() != null
				&& this.usernameView.getText().toString().length() > 0) {
			// The soft keyboard is hidden before the login starts.
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(usernameView.getWindowToken(), 0);

			NewUserLoginActivity.login(this.activity);
		}
		// Returning false leaves the event unconsumed, so the view still gets its own Enter
		// handling.
		return false;
	}

}
