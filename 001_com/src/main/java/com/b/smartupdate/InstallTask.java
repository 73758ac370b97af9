/*
 * AsyncTask that downloads an installer APK off the main thread, then acts on the result on the
 * main thread. On success it registers a PackageAddedReceiver that watches a fixed package name.
 * It then runs chmodParents only when the file lies in the files directory, launches installApk
 * and calls onSkip. On failure it calls onFailure.
 */
package com.b.smartupdate;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Handler;

import com.sdk.smart.update.util.AssistantDownloader;

/**
 * 异步进行安装包下载任务
 * 
 * */
final class InstallTask extends AsyncTask {

  private final Context context;
  private final String url;
  private final String savePath;
  private final Handler progressHandler;
  private final Handler resultHandler;
  private final String label;
  private final UpdateListener listener;
  private final UpdateListener installListener;
  
  InstallTask(Context context, String url, String savePath,
      Handler progressHandler, Handler resultHandler, String label,
      UpdateListener listener, UpdateListener installListener) {
    this.context = context;
    this.url = url;
    this.savePath = savePath;
    this.progressHandler = progressHandler;
    this.resultHandler = resultHandler;
    this.label = label;
    this.listener = listener;
    this.installListener = installListener;
  }

  @Override
  protected final Object doInBackground(Object... params) {
    return AssistantDownloader.download(context, url, savePath, progressHandler,
        resultHandler);
  }

  @Override
  protected final void onPostExecute(Object result) {
    // The downloader's return value is unboxed here, so it must be a non-null Boolean.
    boolean data = (Boolean) result;
    if (data) {
      // The receiver is registered before installApk so that the install broadcast can be caught.
      // The argument order places listener in the secondary slot and installListener in the slot
      // that the receiver later hands to UpdateCore.startUpgradeMonitor.
      UpdateCore.installer = new PackageAddedReceiver(savePath,
          "com.dragon.android.pandaspace", label, listener, installListener);
      IntentFilter filter = new IntentFilter();
      filter.addAction(Intent.ACTION_PACKAGE_ADDED);
      filter.addDataScheme("package");
      context.registerReceiver(UpdateCore.installer, filter);
      if (UpdateCore.isInFilesDir(context, savePath)) {
        UpdateCore.chmodParents(context, savePath);
      }
      UpdateCore.installApk(context, savePath);
      if (listener != null) {
        listener.onSkip();
      }
    } else {
      if (listener != null) {
        listener.onFailure();
      }
    }
  }
}
