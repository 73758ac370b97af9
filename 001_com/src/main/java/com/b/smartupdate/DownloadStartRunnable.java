/*
 * UpdateCallbackImpl.onSizeKnown posts this onto the main handler. It logs, sends the progress
 * handler a what 0 message at 0 percent so the notification first appears empty, then calls
 * listener.onStart. A null handler skips only the notification step.
 */
package com.b.smartupdate;

import android.os.Handler;
import android.os.Message;

import com.sdk.smart.update.util.Logger;

final class DownloadStartRunnable implements Runnable {
	final UpdateCallbackImpl owner;
    private final Handler handler;
    private final UpdateListener listener;
    private final long size;
    DownloadStartRunnable(UpdateCallbackImpl owner, Handler handler, UpdateListener listener, long size){
    	this.owner = owner;
        this.handler = handler;
        this.listener = listener;
        this.size = size;
    }

    public final void run() {
        Logger.log("升级下载开始");
        if (handler != null) {
            //handler即为通知栏的信息
            Message msg = handler.obtainMessage();
            //发送消息，参数0表示下载进度
            msg.what = 0;
            // ProgressHandler casts obj to Integer, so this must be the boxed int 0 and not a
            // long.
            msg.obj = 0;
            handler.sendMessage(msg);
        }

        if(listener!=null){
        	listener.onStart();
        }
    }
}
