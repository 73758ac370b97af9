/*
 * UpdateCallbackImpl.onFinish posts this onto the main handler. It logs and sends the progress
 * handler what 1, which ProgressHandler treats as done and uses to cancel the notification. It
 * then calls listener.onSuccess, and a null handler skips only the notification step.
 */
package com.b.smartupdate;

import android.os.Handler;
import android.os.Message;

import com.sdk.smart.update.util.Logger;

final class DownloadSuccessRunnable implements Runnable {
    final UpdateCallbackImpl owner;
    private final Handler handler;
    private final UpdateListener listener;

    DownloadSuccessRunnable(UpdateCallbackImpl owner, Handler handler, UpdateListener listener){
    	this.owner = owner;
        this.handler = handler;
        this.listener = listener;
    }

    public final void run() {
        Logger.log("升级下载成功");
        if (handler != null) {
            Message msg = handler.obtainMessage();
            //发送消息，参数1表示下载完成
            msg.what = 1;
            handler.sendMessage(msg);
        }

        if(listener != null){
        	listener.onSuccess();
        }
    }
}
