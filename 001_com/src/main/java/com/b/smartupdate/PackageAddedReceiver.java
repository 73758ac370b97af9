/*
 * Broadcast receiver that reacts to a newly installed package in one of two ways. If the fixed
 * assistant package is installed, it deletes the APK at apkPath, unregisters the receiver held in
 * UpdateCore.installer, and calls UpdateCore.startUpgradeMonitor with label and listener. If
 * watchedPackage is installed instead, it only unregisters. Every exception thrown in onReceive is
 * swallowed.
 */
package com.b.smartupdate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.sdk.smart.update.util.Logger;

import java.io.File;

/**
 * package包安装完成接收器
 * 
 * */
final class PackageAddedReceiver extends BroadcastReceiver {

  private String apkPath;
  private String label;
  private String watchedPackage;
  private UpdateListener listener;
  private UpdateListener secondaryListener;

  public PackageAddedReceiver(String apkPath, String watchedPackage,
      String label, UpdateListener secondaryListener, UpdateListener listener) {
    this.apkPath = apkPath;
    this.watchedPackage = watchedPackage;
    this.label = label;
    this.listener = listener;
    this.secondaryListener = secondaryListener;
  }

  @Override
  public final void onReceive(Context context, Intent intent) {
    try {
      if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
        Uri data = intent.getData();
        // For ACTION_PACKAGE_ADDED the data URI has the form package:<name>, so the
        // scheme-specific part is the bare package name.
        String pkname = data.getSchemeSpecificPart();
        if (pkname != null && pkname.equals("com.dragon.android.pandaspace")) {
          Logger.log("91助手安装成功");
          File apkFile = new File(apkPath);
          if (apkFile.exists()) {
            apkFile.delete();
          }
          if (secondaryListener != null) {
            UpdateListener secondary = secondaryListener;
          }
          if (UpdateCore.installer != null) {
            // The shared field is unregistered rather than this, then cleared, so a later matching
            // broadcast finds null and skips the unregister call.
            context.unregisterReceiver(UpdateCore.installer); // 删除接收器
            UpdateCore.installer = null;
          }
          UpdateCore.startUpgradeMonitor(context, label, listener);
        } else if (pkname != null && pkname.equals(watchedPackage)) {
          Logger.log(pkname + " 安装成功");
          if (listener != null) {
            UpdateListener installed = listener;
          }
          if (UpdateCore.installer != null) {
            context.unregisterReceiver(UpdateCore.installer); // 删除接收器
            UpdateCore.installer = null;
          }
        }
      }
    } catch (Exception e) {
    }
  }
}
