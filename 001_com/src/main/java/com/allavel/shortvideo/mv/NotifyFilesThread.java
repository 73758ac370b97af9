/*
 * Thread that posts the activity's form names to refreshHandler as code 2, but only when menuItems
 * is non-null and non-empty. Otherwise it posts nothing.
 */
package com.allavel.shortvideo.mv;

import android.os.Message;

final class NotifyFilesThread extends Thread {
	NotifyFilesThread(LoadLocalFilesTask task) {
		this.task=task;
	}

	@Override
	public void run() {
		if (task.activity.menuItems != null
				&& task.activity.menuItems.length > 0) {
			Message message = Message.obtain(task.activity.refreshHandler); 
			message.what = 2; 
			message.obj = task.activity.menuItems; 
			message.sendToTarget();
		}
	}
	
	private LoadLocalFilesTask task;
}
