/*
 * Opens the market page for packageName through UpdateCore.openMarket on every message, whatever
 * its what. startUpgradeMonitor sends it one delayed message, which is handled on the Looper of
 * the thread that created it.
 */
package com.b.smartupdate;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

final class DelayedUpgradeHandler extends Handler {
    final String packageName;
    final Context context;
    final UpdateListener listener;

    DelayedUpgradeHandler(Context context, String packageName, UpdateListener listener){
        super();
        this.context = context;
        this.packageName = packageName;
        this.listener = listener;
    }

    public final void handleMessage(Message msg) {
        UpdateCore.openMarket(context,packageName,listener);
    }
}
