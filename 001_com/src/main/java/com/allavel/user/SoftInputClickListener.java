/*
 * Click handler that asks the input method manager to show the soft keyboard for the tapped view,
 * with no flags (0).
 */
package com.allavel.user;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class SoftInputClickListener implements android.view.View.OnClickListener
{
	final UserLoginActivity	activity;

	SoftInputClickListener(UserLoginActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		InputMethodManager inputManager = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.showSoftInput(v, 0);
	}

}
