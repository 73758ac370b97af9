/*
 * Runnable that calls the listener's onSkip, then registers a PackageAddedReceiver for
 * package-install broadcasts that watches packageName itself. The receiver is kept in
 * UpdateCore.installer so that it can later unregister itself through that shared field.
 */
package com.b.smartupdate;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.sdk.smart.update.util.Logger;

/**
 * 升级安装开始：注册package安装接收器的runnable
 * 
 * */
final class InstallStarter implements Runnable {
    final UpdateCallbackImpl owner;
    private final UpdateListener listener;
    private final String packageName;
    private final Context context;

    InstallStarter(UpdateCallbackImpl owner, UpdateListener listener, String packageName, Context context) {
        this.owner = owner;
        this.listener = listener;
        this.packageName = packageName;
        this.context = context;
    }

    @Override
    public final void run() {
        Logger.log("升级安装开始");
        if (listener != null) {
            listener.onSkip();
        }
        UpdateCore.installer = new PackageAddedReceiver(null,
                packageName, packageName, null, listener);
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        // Package-added broadcasts carry a package: URI, so the filter needs this scheme or the
        // intent will not match.
        filter.addDataScheme("package");
        context.registerReceiver(UpdateCore.installer, filter);
    }
}
