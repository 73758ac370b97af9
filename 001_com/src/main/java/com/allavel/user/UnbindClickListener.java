/*
 * When the unbind dialog is confirmed, runs an UnbindTask in a TaskRunner with a progress title,
 * wired to UnbindSuccessHandler and UnbindErrorHandler. UnbindTask later reads the share type
 * given to the constructor.
 */
package com.allavel.user;

import android.content.DialogInterface;

import com.allavel.common.async.TaskRunner;

final class UnbindClickListener implements DialogInterface.OnClickListener {
	UnbindClickListener(ShareUnbindActivity activity, int shareType) {
		this.activity = activity;
		this.shareType = shareType;
	}

	public void onClick(DialogInterface dialog, int which) {
		TaskRunner taskRunner = new TaskRunner(this.activity.activity);
		taskRunner.setTitle("解绑提交中,请稍等...");
		taskRunner.setTask(new UnbindTask(this));
		taskRunner.setSuccessCallback(new UnbindSuccessHandler(this));
		taskRunner.setErrorCallback(new UnbindErrorHandler(this));
		taskRunner.execute();
	}
	
	final ShareUnbindActivity activity;
	final int shareType;

}
