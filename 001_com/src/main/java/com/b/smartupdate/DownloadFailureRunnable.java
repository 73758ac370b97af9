/*
 * UpdateCallbackImpl.onError posts this onto the main handler. It logs, sends the progress handler
 * a what 2 failure message, then calls listener.onFailure. The handler is null when
 * createNotification found no notification resources, and then only the notification step is
 * skipped.
 */
package com.b.smartupdate;

import android.os.Handler;
import android.os.Message;

import com.sdk.smart.update.util.Logger;

final class DownloadFailureRunnable implements Runnable {
	final UpdateCallbackImpl owner;
    private final Handler handler;
    private final UpdateListener listener;

    DownloadFailureRunnable( UpdateCallbackImpl owner, Handler handler, UpdateListener listener){
    	this.owner = owner;
        this.handler = handler;
        this.listener = listener;
    }

    public final void run() {
        Logger.log("升级下载失败");
        if (handler != null) {
            Message msg = handler.obtainMessage();
            //发送消息，参数2表示下载失败
            msg.what = 2;
            handler.sendMessage(msg);
        }

        if(listener != null){
        	listener.onFailure();
        }
    }
}
