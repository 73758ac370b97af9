/*
 * Posts what=2 with the activity's formNames to formHandler. The array is read on this thread, but
 * the dialog is built on formHandler's thread.
 */
package com.allavel.shortvideo.mv;

import android.os.Message;

final class RefreshFormsThread extends Thread {
    final RefreshFormsAction owner;

    RefreshFormsThread(RefreshFormsAction owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        Message msg = Message.obtain(owner.activity.formHandler);
        msg.what = 2;
        msg.obj = owner.activity.formNames;
        msg.sendToTarget();
    }
}
