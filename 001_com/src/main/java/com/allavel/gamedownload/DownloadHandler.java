/*
 * Handles the service's task messages. What 0 registers and starts a newly created task, what 1
 * shows an error text, and what 2 starts a download for the task carried in the message. Paths 1
 * and 2 report null to the listener, while path 0 reports the task itself.
 */
package com.allavel.gamedownload;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.allavel.common.StringUtils;

import java.lang.ref.WeakReference;

final class DownloadHandler extends Handler {
	final GameDownloadService service;
	
	DownloadHandler(GameDownloadService service) {
		super();
		this.service = service;
	}

	@Override
	public final void handleMessage(Message message) {
		DownloadTask task;
		AppDownloadManager manager;
		Toast toast;
		switch (message.what) {
		case 0:
			// 创建新的游戏下载任务成功
			task = (DownloadTask) message.obj;
			task.setStatus(0);
			
			// 将创建的游戏下载任务添加到待下载的任务列表中去
			WeakReference taskRef = new WeakReference(task);
			// Tasks are stored under the decimal text of their id and held through a
			// WeakReference; case 2 below looks them up with the same key.
			this.service.tasks.put(String.valueOf(task.getTaskId()), taskRef);
			
			String partner = task.getPartner();
			String partnerId = StringUtils.formatPartnerId(partner, 1);
			com.umeng.a.a_2.a(this.service, partnerId, task.getGameName());
			
			// 在客户端弹出提示
			String text = "后台新建下载游戏任务：" + task.getGameName();
			toast = Toast.makeText(this.service, text, Toast.LENGTH_SHORT);
			toast.show();
			
			if (this.service.listener != null) {
				this.service.listener.onTaskFinished(task);
			}
			
			// Clears the in-progress marker that CreateDownloadThread added, so the same game name
			// can be requested again.
			this.service.taskKeys.remove(task.getGameName());
			
			// 开始启动下载任务
			manager = AppDownloadManager.getInstance();
			manager.startDownload(task, this.service, this.service.getApplication(), true);
			
			this.service.showDownloadingNotification();
			this.service.showDownloadNotification(task);
			
			break;

		case 1:
			// 弹出提示信息
			String info = message.obj.toString();
			toast = Toast.makeText(this.service, info, Toast.LENGTH_LONG);
			toast.show();
			
			if (this.service.listener != null) {
				this.service.listener.onTaskFinished((DownloadTask) null);
			}
			
			break;
		case 2:
			if (this.service.listener != null) {
				this.service.listener.onTaskFinished((DownloadTask) null);
			}
			
			task = (DownloadTask) message.obj;
			
			// 开始启动下载任务
			manager = AppDownloadManager.getInstance();
			manager.startDownload(task, this.service, this.service.getApplication());
			
			this.service.showDownloadingNotification();
			
			// The notification is built from the registered task found by id, not from the
			// message's own object.
			DownloadTask storedTask = (DownloadTask) ((WeakReference) this.service.tasks
					.get(String.valueOf(task.getTaskId()))).get();
			this.service.showDownloadNotification(storedTask);
			break;
		default:
			break;
		}
		
		super.handleMessage(message);
	}
}
