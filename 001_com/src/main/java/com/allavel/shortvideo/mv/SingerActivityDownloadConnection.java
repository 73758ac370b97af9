/*
 * Keeps the singer activity's downloadService field in step with the bound download service. On
 * connect it unwraps the LocalBinder and stores the service; on disconnect it sets the field to
 * null, so code using the field must allow for null until the service is bound.
 */
package com.allavel.shortvideo.mv;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.allavel.common.Logger;

/**
 * 下载服务连接对象
 */
final class SingerActivityDownloadConnection implements ServiceConnection {
    final SingerActivity activity;
    
    SingerActivityDownloadConnection(SingerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        activity.downloadService = null;
        Logger.verbose(SingerActivity.TAG, "downloadService is disconnected");
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        activity.downloadService = ((DownloadService.LocalBinder) service).getService();
        Logger.verbose(SingerActivity.TAG, "downloadService is connected");
    }
}
