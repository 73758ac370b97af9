/*
 * Background loop that sends message code 1 to the given handler once every 60 seconds until its
 * thread is interrupted.
 */
package com.allavel.videoplayer;

import android.os.Handler;
import android.os.Message;

final class MinuteTickRunnable implements Runnable {
	final HardVideoPlayerActivity activity;
    final Handler handler;;

    MinuteTickRunnable(HardVideoPlayerActivity activity, Handler clockHandler) {
        super();
        this.activity = activity;
        this.handler = clockHandler;
    }

    @Override
    public final void run() {
        // The loop ticks until the thread is interrupted.
        while(true) {
            try {
                // Because it sleeps before sending, the first message arrives a full 60000 ms
                // after run begins, not at once.
                Thread.sleep(60000);
                Message msg = new Message();
                msg.what = 1;
                this.handler.sendMessage(msg);
            }
            catch(InterruptedException e) {
                e.printStackTrace();
                // Restoring the interrupt flag before returning lets the thread's owner still see
                // the interruption.
                Thread.currentThread().interrupt();
                return;
            }
        }
    }
}
