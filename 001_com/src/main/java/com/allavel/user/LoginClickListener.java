/*
 * Handles the login button. It reads username and password from the form and stores them on the
 * activity. When both are non-blank, it runs LoginTask3 through a TaskRunner with a progress
 * title, and the result goes to LoginSuccessCallback or LoginErrorCallback.
 */
package com.allavel.user;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Toast;

import com.allavel.AppResources;
import com.allavel.common.async.TaskRunner;

final class LoginClickListener implements android.view.View.OnClickListener
{
	final UserLoginActivity	activity;

	LoginClickListener(UserLoginActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{

		AutoCompleteTextView usernameEdit = (AutoCompleteTextView) activity
				.findViewById(AppResources.IdResource.username_edit_txt);
		EditText passwordEdit = (EditText) activity
				.findViewById(AppResources.IdResource.password_edit_txt);

		String username = usernameEdit.getText().toString();
		String password = passwordEdit.getText().toString();
		// Both values are stored on the activity before validation, so they are kept even when the
		// check below rejects them.
		activity.callbackUrl = username;
		activity.savedState = password;

		// Whitespace-only entries count as empty.
		if (username == null || username.trim().length() == 0 || password == null
				|| password.trim().length() == 0)
		{
			Toast.makeText(activity.activity,
					activity.getString(AppResources.StringResource.str_login_failed_msg),
					Toast.LENGTH_SHORT).show();
		}
		else
		{
			TaskRunner runner = new TaskRunner(activity.activity);
			runner.setTitle("登录中,请稍等...");

			// The task and both callbacks receive this listener and reach the activity through it.
			runner.setTask(new LoginTask3(this, username, password));
			runner.setSuccessCallback(new LoginSuccessCallback(this));
			runner.setErrorCallback(new LoginErrorCallback(this));
			runner.execute();
		}
	}
}
