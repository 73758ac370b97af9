/*
 * Runnable that carries one progress reading. It logs both sizes, sends an integer percentage to
 * the optional handler as message code 0, and passes the raw byte counts to the optional listener.
 */
package com.b.smartupdate;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.format.Formatter;

import com.sdk.smart.update.util.Logger;

/**
 * service下载进度：通知进度
 * 
 * */
final class ProgressNotifier implements Runnable {
  final UpdateCallbackImpl owner;
  private final Context context;
  private final long downloaded;
  private final long total;
  private final Handler handler;
  private final UpdateListener listener;
      
  ProgressNotifier(UpdateCallbackImpl owner, Context context, long downloaded,
      long total, Handler handler, UpdateListener listener) {
    this.owner = owner;
    this.context = context;
    this.downloaded = downloaded;
    this.total = total;
    this.handler = handler;
    this.listener = listener;
  }
  
  public final void run() {
    Logger.log("升级下载已完成：" + Formatter.formatFileSize(context, downloaded)
        + " 总大小:" + Formatter.formatFileSize(context, total));
    
    if (handler != null) {
      // Multiplying before dividing keeps the percentage accurate: 512 of 2048 bytes gives 51200 /
      // 2048 = 25, while dividing first would give 0. Doing the math in long keeps large byte
      // counts from overflowing int.
      int pro = (int) (downloaded * 100 / total);
      Message msg = handler.obtainMessage();
      msg.what = 0;
      msg.obj = pro;
      handler.sendMessage(msg);
    }

    if (listener != null) {
      listener.onProgress(downloaded, total);
    }
  }
}
