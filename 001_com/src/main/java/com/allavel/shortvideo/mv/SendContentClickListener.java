/*
 * Send button of the share panel. Non-empty text goes to shareContent, while a missing or empty
 * box sends what=6 with an "input cannot be empty" notice to the activity's handler.
 */
package com.allavel.shortvideo.mv;

import android.os.Message;
import android.view.View;
import android.widget.EditText;

final class SendContentClickListener implements View.OnClickListener {
    final SingerInfoActivity activity;

    SendContentClickListener(SingerInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        EditText et = (EditText) activity.weiboPanel
                .findViewById(R.id.sendcontent);
        // Only the length is checked, so text made of spaces still counts as non-empty.
        if (et != null && et.getText().toString().length() != 0) {
            activity.shareContent(et.getText().toString(), activity);
        } else {
            Message msg = Message.obtain(activity.handler);
            msg.obj = "输入框不能为空";
            msg.what = 6;
            msg.sendToTarget();
        }
    }
}
