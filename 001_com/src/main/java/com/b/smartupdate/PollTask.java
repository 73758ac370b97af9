/*
 * Timer task that picks a moment to start an upgrade. Each tick checks whether this app or the
 * helper package is the top task. Once either is, or after enough ticks, it cancels its own timer
 * and posts what 0 or 1 to the handler, whose Looper thread then does the upgrade work.
 */
package com.b.smartupdate;

import android.content.Context;
import android.os.Handler;

import java.util.Timer;
import java.util.TimerTask;

import com.sdk.smart.update.util.Logger;

final class PollTask extends TimerTask {
        private final Context context;
        private final Timer timer;
        private final Handler handler;
        private int count = 0;

        PollTask(Context context,Timer timer,Handler handler){
            this.context = context;
            this.timer = timer;
            this.handler = handler;
        }

        public final void run() {
            try {
                boolean situation = UpdateCore.isAppForeground(context,context.getPackageName()); // 判断应用程序是否在前台
                boolean start = UpdateCore.isAppForeground(context,"com.dragon.android.pandaspace"); // 判断91助手是否在前台
                Logger.log("第" + (count + 1) + "次判断应用是否在前台:" + situation + ",91助手是否在前台:"
                        + start);

                // count is 0 on the first tick, so the sixth tick (count 5) stops polling even
                // when neither app is in front.
                if(situation || start || count >= 5)
                {
                    timer.cancel(); // 任一在前台或已判断5次后停止轮询
                    boolean isBackground = UpdateCore.isServiceAvailable(context,"com.nd.android.smartupdate.aidl.UpdateService"); // 是否支持后台进行升级

                    Logger.log("程序是否在前台：" + situation + ",是否在支持无界面升级：" + isBackground);

                    // A background upgrade (what 0, after 2 s) needs both the update service and
                    // this app in front. Otherwise what 1 opens the market, waiting 5 s when the
                    // helper is in front and posting at once when it is not.
                    if(isBackground && situation)
                    {
                        Logger.log("后台升级");
                        handler.sendEmptyMessageDelayed(0, 2000);
                    }
                	else
                	{
                        if (start) {
                        	Logger.log("前台升级，延迟5秒");
                            handler.sendEmptyMessageDelayed(1, 5000);

                        }else{
                        	Logger.log("前台升级，直接进入");

                            handler.sendEmptyMessage(1);
                        }
                }
                }

                count++;
            }
            catch (Exception e) {
                // Catching here keeps an exception from ending the Timer's thread, which would
                // stop all later ticks.
                e.printStackTrace();
            }
        }

    }
