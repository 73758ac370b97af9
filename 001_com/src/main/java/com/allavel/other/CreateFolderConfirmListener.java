/*
 * Confirm button of the create-folder dialog. It reads the folder name from the given EditText
 * and, if the name is not blank, runs CreateFolderTask under a progress title, with its own
 * success and error callbacks.
 */
package com.allavel.other;

import android.content.DialogInterface;
import android.widget.EditText;

import com.allavel.common.async.TaskRunner;

final class CreateFolderConfirmListener implements DialogInterface.OnClickListener {
	final PreferenceSettingActivity.DownloadDirDialog owner;
	final EditText text;
	CreateFolderConfirmListener(PreferenceSettingActivity.DownloadDirDialog owner, EditText text){
		this.owner = owner;
		this.text = text;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
	    // A blank or whitespace-only name, e.g. "  ", starts no task and gives no feedback.
	    if(text.getText().toString() != null && text.getText().toString().trim().length() != 0){
	    	TaskRunner runner = new TaskRunner(owner.context);
	    	runner.setTitle("正在新建...");
	    	runner.setTask(new CreateFolderTask(this));
	    	runner.setSuccessCallback(new CreateFolderSuccessCallback(this));
	    	runner.setErrorCallback(new CreateFolderErrorCallback(this));
	    	runner.execute();
	    }
	}
}
