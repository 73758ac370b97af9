/*
 * Worker thread that runs one download task through the manager. If the first attempt throws, it
 * sleeps 10 seconds before each of up to maxRetryCount further attempts and stops at the first one
 * that succeeds. If every retry fails, it dispatches the manager's error message keyed by the task
 * id.
 */
package com.allavel.gamedownload;

import android.app.Application;
import android.os.Message;

import com.allavel.common.Logger;

final class DownloadThread extends AppDownloadManager.StoppableThread {
	final AppDownloadManager manager;
	final DownloadTask task;
	final Application app;
	
	DownloadThread(AppDownloadManager manager, String name, DownloadTask task, Application app) {
		// StoppableThread is an inner class of AppDownloadManager, so its constructor needs the
		// manager as the enclosing instance.
		manager.super(name);
		this.manager = manager;
		this.task = task;
		this.app = app;
	}

	@Override
	public final void run() {
		boolean success = true;
		// A first attempt that returns false without throwing is not retried and sends no error
		// message.
		try {
			success = manager.runTask(task, this, app);

		} catch (Exception e) {
			for (int i = 0; i < manager.maxRetryCount; i++) {
				try {
					Logger.verbose(manager.logTag, "waiting for 10 seconds");
					Thread.sleep(10000);
				} catch (InterruptedException stopEx) {
					stopEx.printStackTrace();
				}
				try {
					success = manager.runTask(task, this, app);

				} catch (Exception retryEx) {
					success = false;
				}
				if (success) {
					break;
				}
			}
			if (!success) {
				Message msg = Message.obtain();
				msg.what = manager.msgError;
				manager.dispatchMessage(msg, String.valueOf(task.getTaskId()), task, app);
			}
		}
	}
}
