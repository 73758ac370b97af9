package com.a.a;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

public class DeviceInfo {
    
    private Context context;
    private static DeviceInfo instance = null;
    
    private DeviceInfo(Context context) {
        this.context = context;
    }
    
    public static DeviceInfo getInstance(Context context) {
        synchronized (DeviceInfo.class) {
            if(instance == null) {
                instance = new DeviceInfo(context.getApplicationContext());
            }
            return instance;
        }
    }
    
    public static String getDeviceModel() {
        return Build.MODEL;
    }
    
    public final String getImei() {
        TelephonyManager tm = (TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE);
        return Md5Util.md5(tm.getDeviceId());
    }
    
    public final String getAndroidId() {
        return Settings.Secure.getString(this.context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
    
    public final String getAppName() {
        String appName = "";
        try {
            PackageManager packageManager = this.context.getPackageManager();
            ApplicationInfo application = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if(application != null) {
                if(application.labelRes != 0) {
                    appName = context.getResources().getString(application.labelRes);
                } else {
                    appName = application.nonLocalizedLabel == null ? null : application.nonLocalizedLabel.toString();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appName;
    }

    public final String getPackageName() {
        String packageName = "";
        try {
            PackageManager pManager = this.context.getPackageManager();
            if(pManager != null) {
                PackageInfo pInfo = pManager.getPackageInfo(context.getPackageName(), 0);
                if(pInfo != null) {
                    packageName = pInfo.packageName;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return packageName;
    }

    public final String getNetworkType() {
        String networkType = "0";
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo ni = cm.getActiveNetworkInfo();
            if(ni != null) {
                if(ni.getType() == ConnectivityManager.TYPE_WIFI) {
                    networkType = "1";
                } else {
                    networkType = "2";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            networkType = "0";
        }
        return networkType;
    }

    @SuppressWarnings("deprecation")
    public final String getWifiSsid() {
        WifiManager wm = (WifiManager) this.context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wm.getConnectionInfo();
        return info == null ? "NULL" : info.getSSID();
    }
}
