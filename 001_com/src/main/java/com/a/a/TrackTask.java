package com.a.a;

import android.content.Context;

final class TrackTask implements Runnable {
    private final MonitorRecord record;
    private final Context context;

    TrackTask(Context context, MonitorRecord record) {
        this.context = context;
        this.record = record;
    }

    public final void run() {
        new BeaconSender(this.context, this.record).send();
    }
}
