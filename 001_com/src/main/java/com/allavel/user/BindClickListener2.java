/*
 * Click handler on the bind screen that checks the typed account name and password and then binds
 * them to the pending share account. The work runs through a TaskRunner that shows a progress
 * title. BindLoginTask does the call, and BindResultCallback or BindErrorCallback2 receives the
 * outcome. All three get this listener, which gives them the activity and its share credentials.
 */
package com.allavel.user;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Toast;

import com.allavel.shortvideo.mv.R;
import com.allavel.common.Logger;
import com.allavel.common.async.ErrorCallback;
import com.allavel.common.async.SuccessCallback;
import com.allavel.common.async.Task;
import com.allavel.common.async.TaskRunner;

final class BindClickListener2 implements View.OnClickListener {
	
	final BindExistUserActivity activity;
	
	BindClickListener2(BindExistUserActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		AutoCompleteTextView ksAutoCompleteTextView = (AutoCompleteTextView) activity.findViewById(R.id.ksusername);
		EditText kspwdEditText = (EditText) activity.findViewById(R.id.kspassword);
		
		String ksusername = ksAutoCompleteTextView.getText().toString();
		String kspassword = kspwdEditText.getText().toString();	
		
		// Empty or whitespace-only input stops here with a failure toast, and no task is started.
		if (ksusername == null 	|| ksusername.trim().length() == 0 
				|| kspassword == null || kspassword.trim().length() == 0 ) {
			Toast.makeText(activity.self, activity.getString(R.string.str_login_failed_msg), Toast.LENGTH_SHORT).show();
		} else {
			// The password is masked in the log.
			Logger.verbose("USERANDPWD_DIALOG", "ksusername:" + ksusername + " kspassword:***");
			
			TaskRunner runner = new TaskRunner(activity.self);
			runner.setTitle("绑定中,请稍等...");
			Task task = new BindLoginTask(this, ksusername, kspassword);
			runner.setTask(task);
			SuccessCallback success = new BindResultCallback(this, ksusername, kspassword);
			runner.setSuccessCallback(success);
			ErrorCallback error = new BindErrorCallback2(this);
			runner.setErrorCallback(error);
			// The callbacks must be set before execute so the runner can hand the task's result to
			// them.
			runner.execute();
			
		}	
		
	}
}
