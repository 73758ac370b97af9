/*
 * Timer task that waits for the remote update service to appear and then starts the update through
 * it, passing the callback on. UpdateCore.updateService is the shared state read on every tick.
 * Once it is non-null, the timer is cancelled and startUpdate is called once. If it stays null
 * past five ticks, or any step throws, the timer is cancelled and the flow falls back to
 * UpdateCore.openMarket with the listener.
 */
package com.b.smartupdate;

import android.content.Context;

import com.b.smartupdate.aidl.UpdateCallback;
import com.sdk.smart.update.util.Logger;

import java.util.Timer;
import java.util.TimerTask;

final class DownloadRetryTask extends TimerTask {
    /** 下载尝试次数 */
    private int retries = 0;

    private final Timer timer;
    private final Context context;
    private final String packageName;
    private final UpdateListener listener;
    private final UpdateCallback callback;

    DownloadRetryTask(Timer timer, Context context, String packageName,
            UpdateListener listener, UpdateCallback callback) {
        this.timer = timer;
        this.context = context;
        this.packageName = packageName;
        this.listener = listener;
        this.callback = callback;
    }

    /**
     * service下载定时器任务：<br/>
     * 1、下载某个时间检测service为空，在5次以内重新启动定时器下载；<br/>
     * 2、尝试5次以上，则彻底下载失败，开始有界面升级；<br/>
     */
    @Override
    public final void run() {
        try {
            // The count rises before the check, so ticks 1 to 5 only log and wait, and tick 6 is
            // the first that gives up.
            retries++;
            if (null == UpdateCore.updateService) {
                if (retries <= 5) {
                    Logger.log("第" + retries + "次下载,service为空");
                } else {
                    timer.cancel();
                    Logger.log("第" + retries + "次下载,service为空失败，进入有界面升级");
                    UpdateCore.openMarket(context, packageName, listener);
                }
            } else {
                timer.cancel();
                Logger.log("第" + retries + "次下载,service不为空");
                UpdateCore.updateService.startUpdate(packageName, callback);
            }
        } catch (Exception e) {
            e.printStackTrace();
            timer.cancel();
            Logger.log("第" + retries + "次下载,Exception");
            UpdateCore.openMarket(context, packageName, listener);
        }
    }
}
