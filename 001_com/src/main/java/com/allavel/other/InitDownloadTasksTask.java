/*
 * Background task that asks the bound download service to load its tasks, after logging the state
 * of the service and the connection. Nothing is loaded unless both are set, and execute always
 * returns 0.
 */
package com.allavel.other;

import android.content.Context;
import android.os.Looper;

import com.allavel.common.Logger;
import com.allavel.common.async.Task;

import java.util.Map;

final class InitDownloadTasksTask extends Task {
    final KSGameActivity activity;

    InitDownloadTasksTask(KSGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public int execute(Context context, Map<String, Object> params) throws Exception {
        Logger.verbose(activity.tag, "initializeDownloadTasks");
        Logger.verbose(activity.tag, "[downloadService] = " + String.valueOf(activity.downloadService));
        Logger.verbose(activity.tag, "[mConnection] = " + String.valueOf(activity.serviceConnection));
        
        // Looper.prepare attaches a looper to the current worker thread before loadTasks runs on
        // it.
        Looper.prepare();
        if ((activity.serviceConnection != null) && (activity.downloadService != null)) {
            Logger.verbose(activity.tag, "initializeDownloadTasks begin");
            activity.downloadService.loadTasks();
        }
        return 0;
    }
}
