/*
 * Handles the confirm button of a share-credentials dialog. It reads the username and password
 * fields from the dialog view. When both are non-blank, it runs ShareLoginTask2 through a
 * TaskRunner whose success and error handlers both hold this listener.
 */
package com.allavel.user;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.allavel.AppResources;
import com.allavel.common.async.TaskRunner;

final class ShareCredentialDialogListener implements
		DialogInterface.OnClickListener {

	final ShareListActivity activity;
	final View view;
	/**
	 * Numeric share type that ShareLoginTask2 reads back to choose a handler and client, for
	 * example 1 or 4.
	 */
	final int shareType;

	ShareCredentialDialogListener(ShareListActivity that, View view,
			int shareType) {
		this.activity = that;
		this.view = view;
		this.shareType = shareType;
	}

	public final void onClick(DialogInterface dialog, int which) {
		EditText username_edit =  (EditText) view.findViewById(AppResources.IdResource.username_edit);
		EditText password_edit =  (EditText) view.findViewById(AppResources.IdResource.password_edit);
		String username = username_edit.getText().toString();
		String password = password_edit.getText().toString();

		// Whitespace-only input counts as empty: a password of "  " shows the alert toast and no
		// task starts.
		if ((username == null) || (username.trim().length() == 0)
				|| (password == null) || (password.trim().length() == 0))
			Toast.makeText(this.activity.activity, activity.getString(AppResources.StringResource.str_reg_alert),
					0).show();
		else {
			TaskRunner runner = new TaskRunner(this.activity.activity);
			runner.setTitle("分享提交中,请稍等...");
			runner.setTask(new ShareLoginTask2(this, username, password));

			runner.setSuccessCallback(new ShareLoginResultHandler2(this));
			runner.setErrorCallback(new ShareLoginErrorHandler2(this));

			runner.execute();
		}
	}
}
