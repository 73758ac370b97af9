/*
 * Handles the OK button of the username/password dialog shown when the "kaixin" share type is not
 * yet bound. It reads both fields from the inflated dialog view. Only when both are non-blank does
 * it run a KaixinLoginTask through a TaskRunner, with BindSuccessCallback and BindErrorCallback
 * reporting the outcome; otherwise it shows a login-failed toast.
 */
package com.allavel.shareclass;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.allavel.AppResources;
import com.allavel.common.async.Task;
import com.allavel.common.async.TaskRunner;

final class BindKaixinClickListener implements DialogInterface.OnClickListener {
	final ShareTypeClickListener owner;

	final View dialogView;

	BindKaixinClickListener(ShareTypeClickListener p1, View p2) {
		owner = p1;
		dialogView = p2;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {

		owner.owner.user.getBoundShare(3);

		// dialogView must be the same view given to setView on the dialog, or these lookups return
		// null or other widgets.
		EditText usernameEditText = (EditText) dialogView
				.findViewById(AppResources.IdResource.share_username_edit);
		EditText passwordEditText = (EditText) dialogView
				.findViewById(AppResources.IdResource.share_password_edit);

		String userName = usernameEditText.getText().toString();

		String passWord = passwordEditText.getText().toString();

		// Whitespace-only input counts as empty because of trim, so it goes to the toast branch
		// instead of starting the task.
		if (userName != null && userName.trim().length() != 0 && passWord != null
				&& passWord.trim().length() != 0) {

			TaskRunner taskRunner = new TaskRunner(owner.owner.activity);
			taskRunner.setTitle("绑定中,请稍等...");
			Task userLoginTask = new KaixinLoginTask(this,
					userName, passWord);

			taskRunner.setTask(userLoginTask);

			taskRunner.setSuccessCallback(new BindSuccessCallback(this));
			taskRunner.setErrorCallback(new BindErrorCallback(
					this));
			taskRunner.execute();
		} else {
			Toast
					.makeText(
							owner.owner.activity,
							owner.owner.activity
									.getString(AppResources.StringResource.str_login_failed_msg),
							0).show();
		}
	}
}
