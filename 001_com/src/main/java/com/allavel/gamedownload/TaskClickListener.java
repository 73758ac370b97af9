/*
 * Dialog button handler bound to one task id string: a click asks the service to resume that
 * download, whichever button was pressed.
 */
package com.allavel.gamedownload;

import android.content.DialogInterface;

final class TaskClickListener implements DialogInterface.OnClickListener{
	final GameDownloadService service;
	final String taskId;
	
	TaskClickListener(GameDownloadService service, String taskId) {
		this.service = service;
		this.taskId = taskId;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		service.resumeDownload(taskId);
	}
	
}
