/*
 * Receives download callbacks from the remote update service and turns each one into a Runnable
 * posted on mainHandler. Listener calls and notification updates therefore run on that handler's
 * thread, not the caller's. progressHandler is the notification handler from createNotification
 * and may be null; the runnables check for that.
 */
package com.b.smartupdate;

import android.content.Context;
import android.os.Handler;

import com.b.smartupdate.aidl.CallbackStub;

final class UpdateCallbackImpl extends CallbackStub {
	final Handler mainHandler;
	final Handler progressHandler;
	final UpdateListener listener;
	final Context context;
	final String packageName;

    UpdateCallbackImpl(
    		Handler mainHandler, 
    		Handler progressHandler, 
    		UpdateListener listener, 
    		Context context, 
    		String packageName)
    {
        this.mainHandler = mainHandler;
        this.progressHandler = progressHandler;
        this.listener = listener;
        this.context = context;
        this.packageName = packageName;
    }

    public final void onStart() {
        mainHandler.post(new InstallStarter(this,listener,packageName,context));
    }

    public final void onSizeKnown(long length) {
        // The known length is handed to DownloadStartRunnable as its size.
        mainHandler.post(new DownloadStartRunnable(this,progressHandler,listener,length));
    }

    public final void onProgress(long length, long downSize) {
        mainHandler.post(new ProgressNotifier(this,context,length,downSize,progressHandler, listener));
    }

    public final void onFinish() {
        mainHandler.post(new DownloadSuccessRunnable(this,progressHandler,listener));
    }

    public final void onError() {
        mainHandler.post(new DownloadFailureRunnable(this,progressHandler,listener));
    }
}
