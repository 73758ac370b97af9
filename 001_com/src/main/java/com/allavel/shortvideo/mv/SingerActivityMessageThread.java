/*
 * Posts the singer activity's directoryNames to its handler as a message with what = 2, working on
 * a thread that the post-init callback starts.
 */
package com.allavel.shortvideo.mv;

import android.os.Message;

final class SingerActivityMessageThread extends Thread {
    final SingerActivityPostInitCallback owner;
    
    SingerActivityMessageThread(SingerActivityPostInitCallback owner) {
        this.owner = owner;
    }
    
    @Override
    public void run() {
        Message msg = Message.obtain(owner.activity.handler);
        msg.what = 2;
        msg.obj = owner.activity.directoryNames;
        msg.sendToTarget();
    }
}
