/*
 * Timer task that binds to the remote update service through the shared
 * UpdateCore.serviceConnection. It hands off to UpdateCore.scheduleUpgrade once a bind is accepted
 * or the service is already bound. Each tick counts as one attempt, and a refused bind is tried
 * again on later ticks. The sixth refusal, like any exception, cancels the timer and falls back to
 * UpdateCore.openMarket.
 */
package com.b.smartupdate;

import android.content.Context;
import android.content.Intent;

import com.b.smartupdate.aidl.UpdateCallback;
import com.sdk.smart.update.util.Logger;

import java.util.Timer;
import java.util.TimerTask;

final class ServiceBindTask extends TimerTask {
    /** 绑定尝试次数 */
    private int retries = 0;

    private final Context context;
    private final Intent intent;
    private final Timer timer;
    private final String packageName;
    private final UpdateListener listener;
    private final UpdateCallback callback;

    ServiceBindTask(Context context, Intent intent, Timer timer,
            String packageName, UpdateListener listener, UpdateCallback callback) {
        this.context = context;
        this.intent = intent;
        this.timer = timer;
        this.packageName = packageName;
        this.listener = listener;
        this.callback = callback;
    }

    /**
     * service绑定定时器任务：<br>
     * 1、绑定某个时间失败，在5次以内重新启动定时器绑定；<br>
     * 2、尝试5次以上，则彻底绑定失败，开始有界面升级；<br>
     */
    @Override
    public final void run() {
        try {
            retries++;
            if (null == UpdateCore.updateService) {// 绑定91助手service
                // The bind goes through the application context, so the connection belongs to the
                // application rather than to the passed component. A true result only means the
                // bind request was accepted, not that the service is connected yet.
                if (!context.getApplicationContext().bindService(
                        intent, UpdateCore.serviceConnection,
                        Context.BIND_AUTO_CREATE)) {
                    if (retries <= 5) {
                        Logger.log("第" + retries + "次绑定91助手service失败");
                    } else {
                        timer.cancel();
                        Logger.log("绑定失败，进入有界面升级");
                        UpdateCore.openMarket(context, packageName, listener);
                    }
                } else {
                    timer.cancel();
                    Logger.log("第" + retries + "次绑定91助手service成功");
                    UpdateCore
                            .scheduleUpgrade(context, packageName, callback, listener);
                }
            } else {
                timer.cancel();
                Logger.log("已经绑定91助手service");
                UpdateCore.scheduleUpgrade(context, packageName, callback, listener);
            }
        } catch (Exception e) {
            e.printStackTrace();
            timer.cancel();
            Logger.log("第" + retries + "次绑定91助手service异常，进入有界面升级");
            UpdateCore.openMarket(context, packageName, listener);
        }
    }
}
