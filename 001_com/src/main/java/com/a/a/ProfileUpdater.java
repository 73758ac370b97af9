package com.a.a;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * Fetches the monitor profile (mbm_sdk_config.xml) and keeps its values in mzSdkProfilePrefs, under
 * the names the config gives them (mzProfileVersion, mzProfileExpiresIn, ...).
 */
final class ProfileUpdater extends Thread {

    private final Context context;

    ProfileUpdater(Context context) {
        super("MZProfile");
        this.context = context.getApplicationContext();
    }

    @Override
    public void run() {
        Map<String, Integer> config = ConfigLoader.fetchConfig(this.context);
        if (config == null) {
            return;
        }
        SharedPreferences.Editor editor = this.context.getSharedPreferences("mzSdkProfilePrefs", Context.MODE_PRIVATE).edit();
        for (Map.Entry<String, Integer> entry : config.entrySet()) {
            editor.putInt(entry.getKey(), entry.getValue().intValue());
        }
        editor.putLong("mzProfileUpdateTimestamp", System.currentTimeMillis() / 1000);
        editor.commit();
    }
}
