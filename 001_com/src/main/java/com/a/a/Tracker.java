package com.a.a;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Iterator;
import java.util.List;

public class Tracker {
    
    private static HandlerThread thread = null;
    private static Handler handler = null;

    public static void dispatchPending(Context context) {
        SharedPreferences profilePrefs = context.getSharedPreferences("mzSdkProfilePrefs", Context.MODE_PRIVATE);
        long now = System.currentTimeMillis() / 1000;
        long profileUpdateTimestamp = profilePrefs.getLong("mzProfileUpdateTimestamp", now);
        boolean profileExpired = (profileUpdateTimestamp == now || now - profileUpdateTimestamp >= profilePrefs.getInt("mzProfileExpiresIn", 86400));
        if(profileExpired) {
            new ProfileUpdater(context).start();
        }
        final RecordStore store = RecordStore.getInstance(context);
        List<MonitorRecord> records = store.getRecords();
        if (records.size() != 0) {
            Iterator<MonitorRecord> iterator = records.iterator();
            while(iterator.hasNext()) {
                MonitorRecord record = iterator.next();
                postRecord(context, record);
            }
        }
    }

    private static void postRecord(Context context, MonitorRecord r) {
        synchronized (Tracker.class) {
            if (thread == null) {
                thread = new HandlerThread("MZMonitor");
                thread.start();
                handler = new Handler(thread.getLooper());
            }
        }
        Runnable task = new TrackTask(context, r);
        handler.post(task);
    }

    public static void track(Context context, String url) {
        postRecord(context, new MonitorRecord(url));
    }

    public static boolean isMonitorUrl(String url) {
        try {
            URL mzUrl = new URL(url);
            String host = mzUrl.getHost();
            if (host.endsWith(".adtrack.example") || host.endsWith(".admonitor.example")) {
                return true;
            } else {
                return false;
            }
        } catch (MalformedURLException e) {
            return false;
        }
    }
}
