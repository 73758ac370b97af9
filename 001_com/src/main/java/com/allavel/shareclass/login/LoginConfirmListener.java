/*
 * Handles the login dialog's OK button. It reads the typed username and password and, when both
 * are non-blank, starts a TaskRunner with LoginRequestTask, LoginSuccessCallback and
 * LoginErrorCallback. Blank input only shows a failure toast.
 */
package com.allavel.shareclass.login;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.allavel.AppResources.IdResource;
import com.allavel.AppResources.StringResource;
import com.allavel.common.async.TaskRunner;

final class LoginConfirmListener implements android.content.DialogInterface.OnClickListener {
	final ShareLoginHelper owner;
	final View dialogView;
	/**
	 * Passed on to LoginSuccessCallback as its redirect class name, so it can choose which
	 * activity opens after a successful login.
	 */
	final String sharePlatform;

	LoginConfirmListener(ShareLoginHelper owner, View dialogView, String sharePlatform) {
		this.owner = owner;
    	this.dialogView = dialogView;
    	this.sharePlatform = sharePlatform;
	}
	
    @Override
	public final void onClick(DialogInterface arg0, int arg1) {
    	final String username = ((EditText)dialogView.findViewById(IdResource.share_username_edit)).getText().toString();
    	String password = ((EditText)dialogView.findViewById(IdResource.share_password_edit)).getText().toString();				
		if (username == null || username.trim().length() == 0 || password == null || password.trim().length() == 0) {
			Toast.makeText(owner.activity, owner.activity.getString(StringResource.str_login_failed_msg), Toast.LENGTH_SHORT).show();
		} else {

	    	TaskRunner taskRunner = new TaskRunner(owner.activity);
	    	taskRunner.setTitle("登录中,请稍等...");
	    	// shareType is copied from the helper at click time. The task still reads
	    	// owner.shareType again when it runs, so a change on the helper in between still
	    	// affects it.
	    	taskRunner.setTask(new LoginRequestTask(owner, username, password, owner.shareType));
	    	taskRunner.setSuccessCallback(new LoginSuccessCallback(owner, sharePlatform));
	    	taskRunner.setErrorCallback(new LoginErrorCallback(owner));
	    	taskRunner.execute();
		}
		
		return;
	}
    
}
