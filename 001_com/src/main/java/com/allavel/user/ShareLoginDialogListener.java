/*
 * Dialog button handler for third-party login. It reads the username and password from the
 * dialog's view. If both are non-blank, it starts NewUserLoginActivity.loginWithThirdParty with
 * the activity's current login counter.
 */
package com.allavel.user;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.allavel.AppResources;

final class ShareLoginDialogListener implements DialogInterface.OnClickListener {

	final NewUserLoginActivity activity;
	final View view;

	ShareLoginDialogListener(NewUserLoginActivity activity, View view) {
		this.activity = activity;
		this.view = view;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		final String shareUsername = ((EditText) view.findViewById(AppResources.IdResource.share_username_edit))
				.getText().toString();
		final String sharePassword = ((EditText) view.findViewById(AppResources.IdResource.share_password_edit))
				.getText().toString();

		// The trim checks decide here: whitespace-only input counts as empty and shows the failure
		// message without starting a login.
		if (shareUsername == null || shareUsername.trim().length() == 0 || sharePassword == null
				|| sharePassword.trim().length() == 0) {
			Toast.makeText(this.activity.self, this.activity.getString(AppResources.StringResource.str_login_failed_msg),
					Toast.LENGTH_SHORT).show();
			return;
		}

		// Only the username is passed on; the password is read just for the blank check.
		NewUserLoginActivity.loginWithThirdParty(this.activity, this.activity.loginCounter, shareUsername);
	}

}
