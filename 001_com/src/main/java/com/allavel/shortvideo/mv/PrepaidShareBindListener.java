/*
 * OK-button handler of the username and password dialog that binds share account type 3. It reads
 * both fields from the dialog view. If either field is blank, it shows a login-failed toast.
 * Otherwise it runs PrepaidShareBindTask through a TaskRunner, with PrepaidShareBindResultHandler
 * as the success callback and BindErrorCallback as the error callback.
 */
package com.allavel.shortvideo.mv;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.allavel.common.async.TaskRunner;

final class PrepaidShareBindListener implements
			DialogInterface.OnClickListener {
	 PrepaidShareBindListener(PrepaidSharePlatformListener owner,View textEntryView){
	  	this.owner = owner;
	  	this.view = textEntryView;
	  }
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		owner.owner.activity.userService
				.getBoundShare(3);
		EditText sharemailEdit = (EditText) view
				.findViewById(R.id.share_username_edit);
		EditText sharepasswordEdit = (EditText) view
				.findViewById(R.id.share_password_edit);
		String sharemailString = sharemailEdit.getText().toString();
		String sharepasswordString = sharepasswordEdit
				.getText().toString();
		// Blank means empty after trim. For example, a username of only spaces is rejected before
		// any bind is attempted.
		boolean loginSucess = true;
		if (sharemailString == null
				|| "".equals(sharemailString.trim())
				|| sharepasswordString == null
				|| "".equals(sharepasswordString.trim()))
			loginSucess = false;
		if (loginSucess == false)
			Toast
					.makeText(
							owner.owner.activity.context,
							owner.owner.activity
									.getString(R.string.str_login_failed_msg),
							Toast.LENGTH_SHORT).show();
		else {
			// Each object handed to the TaskRunner keeps this listener and reaches the activity
			// through owner.owner.activity. The title string is given to the runner before the
			// task and callbacks are set and execute is called.
			TaskRunner taskRunner = new TaskRunner(
					owner.owner.activity.context);
			taskRunner.setTitle("绑定中,请稍等...");
			taskRunner.setTask(new PrepaidShareBindTask(
					this, sharemailString, sharepasswordString));
			taskRunner.setSuccessCallback(new PrepaidShareBindResultHandler(this));
			taskRunner.setErrorCallback(new BindErrorCallback(this));
			taskRunner.execute();
		}
	}
	final PrepaidSharePlatformListener owner;
	final View view;
	
}
