/*
 * Receives PollTask's decision on its own Looper thread. what 0 runs
 * UpdateCore.upgradeInBackground, what 1 opens the market page through openMarket, and any other
 * what is ignored.
 */
package com.b.smartupdate;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

final class UpgradeHandler extends Handler {
    final String packageName;
    final Context context;
    final UpdateListener listener;

    UpgradeHandler(Context context, String packageName, UpdateListener listener){
        super();
        this.context = context;
        this.packageName = packageName;
        this.listener = listener;
    }

    public final void handleMessage(Message msg) {
        switch(msg.what){
            case 0: {
                UpdateCore.upgradeInBackground(context,packageName,listener);
                break;
            }

            case 1: {
                UpdateCore.openMarket(context,packageName,listener);
                break;
            }
        }
    }
}
