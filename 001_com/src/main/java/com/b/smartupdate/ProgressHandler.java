/*
 * Draws download or upgrade progress into one notification's RemoteViews from messages sent by the
 * download runnables. what 0 carries an Integer percent, 1 means done and 2 means failed. Every
 * message is ignored unless the InstallFlags switch for this handler's type is on.
 */
package com.b.smartupdate;

import android.app.Notification;
import android.app.NotificationManager;
import android.os.Handler;
import android.os.Message;

final class ProgressHandler extends Handler {
    private final Notification notification;
    private final String name;
    private final NotificationManager notificationManager;
    private final int notificationId;
    private final int progressId;
    private final int textViewId;
    private final int type;

    ProgressHandler(int type, Notification notification, int textViewId,
                    String name, int progressId,
                    NotificationManager notificationManager, int notificationId
                    ){
    	this.type=type;
        this.notification = notification;
        this.textViewId = textViewId;
        this.name = name;
        this.progressId = progressId;
        this.notificationManager = notificationManager;
        this.notificationId = notificationId;
    }

    public final void handleMessage(Message msg) {
    	// TYPE_DOWNLOAD reads the switch that UpdateManager.setLogEnabled writes, and TYPE_UPGRADE
    	// reads the one setDebugEnabled writes. Any other type leaves flag false, so nothing is
    	// drawn.
    	boolean flag=false;
    	if(type==UpdateCore.TYPE_DOWNLOAD){
    		flag=InstallFlags.isInstallEnabled();
    	}else if(type==UpdateCore.TYPE_UPGRADE){
    		flag=InstallFlags.isServiceEnabled();
    	}
    	if(flag){
    		// 参数 0 表示下载进度
            switch (msg.what) {
                case 0: {
                    // Example: obj 42 sets the text to name + "42%" and the bar to 42 of 100. obj
                    // must be an Integer or the cast throws.
                    Integer percentage = (Integer) msg.obj;
                    notification.contentView.setTextViewText(textViewId, name + percentage + "%");
                    notification.contentView.setProgressBar(progressId, 100, percentage, false);
                    notificationManager.notify(notificationId, notification);

                    // At 100 the notification is posted and then cancelled right away, so a
                    // finished download leaves no progress bar.
                    if (percentage == 100) {
                        notificationManager.cancel(notificationId);
                    }

                    break;
                }
                // 参数 1 表示下载完成
                case 1: {
                    notificationManager.cancel(notificationId);
                    break;
                }
                // 参数 2 表示下载失败
                case 2: {
                    // Unlike success, a failure leaves the notification showing, with the failure
                    // text and the bar reset to 0.
                    notification.contentView.setTextViewText(textViewId, name + "失败");
                    notification.contentView.setProgressBar(progressId, 100, 0, false);
                    notificationManager.notify(notificationId, notification);
                    break;
                }
            }
    	}
   }
}
