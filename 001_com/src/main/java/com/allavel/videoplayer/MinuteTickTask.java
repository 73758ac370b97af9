package com.allavel.videoplayer;

import android.os.Handler;
import android.os.Message;

/**
 * Sends message 1 to the handler every 60 s, until the thread is interrupted.
 */
final class MinuteTickTask implements Runnable {
	final SoftVideoPlayerActivity activity;
    final Handler handler;
    
    MinuteTickTask(SoftVideoPlayerActivity activity,Handler handler){
    	this.activity = activity;
    	this.handler = handler;
    }
    public final void run() {
		while(true){
			try {
				// An interrupt is logged and ends the loop, so this thread stops when
				// interrupted.
				Thread.sleep(60000);
				Message msg = new Message();
				msg.what = 1;
				handler.sendMessage(msg);
			} catch (InterruptedException e) {
				e.printStackTrace();
				return;
			}
		}
	
	}

}
