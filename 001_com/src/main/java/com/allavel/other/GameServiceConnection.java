/*
 * Binds the game activity to the download service. On connect it stores the service taken from the
 * local binder and starts loading the download tasks through initDownloadTasks. On disconnect it
 * clears that reference and shows a toast.
 */
package com.allavel.other;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.widget.Toast;

import com.allavel.common.Logger;
import com.allavel.gamedownload.GameDownloadService;

final class GameServiceConnection implements ServiceConnection {
    final KSGameActivity activity;

    GameServiceConnection(KSGameActivity activity) {
        this.activity = activity;
    }

    public void onServiceConnected(ComponentName name, IBinder service) {
        Logger.verbose(activity.tag, "Service Success");
        // This cast works only when the service runs in the same process and returns its
        // LocalBinder.
        this.activity.downloadService = ((GameDownloadService.LocalBinder) service).getService();
        
        KSGameActivity.initDownloadTasks(activity);
    }

    public void onServiceDisconnected(ComponentName name) {
        this.activity.downloadService = null;
        Logger.verbose(activity.tag, "Service Failed");
        Toast.makeText(this.activity.activity, "Service Failed", Toast.LENGTH_LONG).show();
    }
}
