/*
 * Runs an update check off the UI thread. doInBackground has UpdateCore.fetchUpdateInfo fill the
 * shared UpdateInfo from the network. onPostExecute, on the UI thread, then has
 * UpdateCore.fillUpdateInfo add the install status and message and call the listener.
 */
package com.b.smartupdate;

import android.content.Context;
import android.os.AsyncTask;

final class CheckUpdateTask extends AsyncTask {
    final String packageName;
    final Context context;
    final String versionName;
    final int versionCode;
    final UpdateInfoListener listener;
    final UpdateInfo info;

    CheckUpdateTask(Context context, UpdateInfo info, String packageName, String versionName, int versionCode, UpdateInfoListener listener){
        this.context = context;
        this.info = info;
        this.packageName = packageName;
        this.versionName = versionName;
        this.versionCode=versionCode;
        this.listener = listener;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        // versionName is passed in as fetchUpdateInfo's packageChannel argument.
        UpdateCore.fetchUpdateInfo(context,info,packageName,versionName,versionCode);
        return true;
    }

    protected final void onPostExecute(Object result) {
        UpdateCore.fillUpdateInfo(context,info, listener);
    }
}
