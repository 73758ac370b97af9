/*
 * Button handler for a credential dialog. It reads username and password from the dialog's own
 * view. When both are non-blank, it stores them on the activity and calls UserLoginActivity.login
 * with the activity's current loginType.
 */
package com.allavel.user;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.allavel.AppResources;

final class LoginDialogListener implements android.content.DialogInterface.OnClickListener
{
	final UserLoginActivity activity;
    final View             view;

	/**
	 * view must be the inflated dialog layout that holds the two share edit fields.
	 */
	LoginDialogListener(UserLoginActivity activity, View view)
	{
		this.activity = activity;
		this.view = view;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		String userName = ((EditText) view
				.findViewById(AppResources.IdResource.share_username_edit))
				.getText().toString();
		String passWord = ((EditText) view
				.findViewById(AppResources.IdResource.share_password_edit))
				.getText().toString();
		// Unlike LoginClickListener, values are stored on the activity only after they pass this
		// check.
		if (userName == null || userName.trim().length() == 0
				|| passWord == null || passWord.trim().length() == 0)
		{

			Toast.makeText(
					activity.activity,
					activity.getString(AppResources.StringResource.str_login_failed_msg),
					Toast.LENGTH_SHORT).show();
		}
		else
		{
			activity.callbackUrl = userName;
			activity.savedState = passWord;
			UserLoginActivity.login(activity, activity.loginType, userName, passWord);
		}
	}
}
