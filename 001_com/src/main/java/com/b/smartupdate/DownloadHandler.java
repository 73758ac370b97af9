/*
 * Turns download-status messages into listener calls and log lines on the handler's thread. The
 * message's what code picks the event: 0 is start, 1 is progress, 2 is success and 3 is failure,
 * and any other code is ignored. A null listener skips only the listener call, and the log line is
 * still written.
 */
package com.b.smartupdate;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.format.Formatter;

import com.sdk.smart.update.util.Logger;

/**
 * 91助手下载进度Handler
 * 
 * */
final class DownloadHandler extends Handler {
    private final UpdateListener listener;
    private final Context context;

    DownloadHandler(UpdateListener listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0: {
                Logger.log("91助手下载开始");
                if (listener != null) {
                    // Case 0 unboxes obj, so the sender must put a non-null Long there or the cast
                    // fails.
                    long totalSize = (Long) msg.obj;
                    listener.onStart();
                }
                break;
            }
            case 1: {
                // Progress sizes arrive in the int fields arg1 and arg2 and are widened to long
                // here, so a sender can only report sizes within the int range.
                long have = msg.arg1;
                long total = msg.arg2;
                Logger.log("91助手下载已完成：" + Formatter.formatFileSize(context, have)
                        + " 总大小:" + Formatter.formatFileSize(context, total));
                if (listener != null) {
                    listener.onProgress(have, total); // 通知进度
                }
                break;
            }
            case 2: {
                Logger.log("91助手下载成功");
                if (listener != null) {
                    listener.onSuccess();
                }
                break;
            }
            case 3: {
                Logger.log("91助手下载失败");
                if (listener != null) {
                    listener.onFailure();
                }
                break;
            }
        }
    }
}
