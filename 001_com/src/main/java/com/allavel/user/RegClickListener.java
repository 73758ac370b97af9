/*
 * Handles the register button of UserRegActivity. It requires accepted terms, three non-blank
 * fields, a username that passes UsernameValidator and matching trimmed passwords. It then runs
 * RegTask through a TaskRunner, with RegSuccessCallback and RegErrorCallback receiving the
 * outcome.
 */
package com.allavel.user;

import android.util.Log;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Toast;

import com.allavel.AppResources;
import com.allavel.common.async.TaskRunner;

final class RegClickListener implements android.view.View.OnClickListener
{
	final UserRegActivity	activity;

	RegClickListener(UserRegActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{

		AutoCompleteTextView usernameEdit;
		EditText passwordEdit, passwordAgainEdit;
		usernameEdit = (AutoCompleteTextView) activity
				.findViewById(AppResources.IdResource.username_edit_txt);
		passwordEdit = (EditText) activity.findViewById(AppResources.IdResource.password_edit_txt);
		passwordAgainEdit = (EditText) activity
				.findViewById(AppResources.IdResource.password_edit_again_txt);
		String username = usernameEdit.getText().toString();
		String password = passwordEdit.getText().toString();
		String passwordAgain = passwordAgainEdit.getText().toString();

		Log.v(activity.TAG, "" + activity.termsAccepted);

		// Terms are checked first here, before the fields, unlike the bind flow. When they are not
		// accepted, dialog 2 opens and nothing else is checked.
		if (!activity.termsAccepted)
		{
			activity.showDialog(2);
		}
		else if (username == null || username.trim().length() == 0 || password == null
				|| password.trim().length() == 0 || passwordAgain == null
				|| passwordAgain.trim().length() == 0)
		{
			Toast.makeText(activity.activity,
					activity.getString(AppResources.StringResource.str_reg_alert),
					Toast.LENGTH_SHORT).show();
		}
		else
		{
			// The username format is checked only after all fields are non-blank, and before the
			// passwords are compared.
			if (!UsernameValidator.isValidUsername(username))
			{
				Toast.makeText(activity.activity,
						activity.getString(AppResources.StringResource.registerError),
						Toast.LENGTH_SHORT).show();
			}
			else if (!password.trim().equals(passwordAgain.trim()))
			{
				// Reached when the trimmed passwords differ, for example "abc" against "abd".
				Toast.makeText(activity.activity,
						activity.getString(AppResources.StringResource.str_pwd_repeat_error),
						Toast.LENGTH_SHORT).show();
			}
			else
			{
				TaskRunner regRunner = new TaskRunner(activity.activity);
				regRunner.setTitle("注册中,请稍等...");

				regRunner.setTask(new RegTask(this, username, password));
				// The constructor takes the password before the username, which matches
				// RegSuccessCallback's parameter order.
				regRunner.setSuccessCallback(new RegSuccessCallback(this, password, username));
				regRunner.setErrorCallback(new RegErrorCallback(this));
				regRunner.execute();
			}
		}
	}
}
