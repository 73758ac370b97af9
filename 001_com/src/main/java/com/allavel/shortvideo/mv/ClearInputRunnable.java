/*
 * Empties the share text box in weiboPanel. PublishTask posts this with runOnUiThread after a
 * successful publish, because views may only change on the UI thread.
 */
package com.allavel.shortvideo.mv;

import android.widget.TextView;

final class ClearInputRunnable implements Runnable {
    final PublishTask task;

    ClearInputRunnable(PublishTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        TextView et = (TextView) task.activity.weiboPanel
                .findViewById(R.id.sendcontent);
        et.setText("");
    }
}
