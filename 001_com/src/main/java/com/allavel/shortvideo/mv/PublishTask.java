/*
 * Background task that publishes share text through sendShareWithToken. The text is carried in the
 * request's icon URL field. The task maps the result code to a message for the activity's handler.
 */
package com.allavel.shortvideo.mv;

import android.content.Context;
import android.os.Message;

import com.allavel.common.async.Task;
import com.allavel.exchange.model.ExchangeInfo;

import java.util.Map;

final class PublishTask extends Task {
    final ExchangeInfo request;
    final SingerInfoActivity activity;
    final int type;

    PublishTask(SingerInfoActivity activity, ExchangeInfo request, int type) {
        this.activity = activity;
        this.request = request;
        this.type = type;
    }

    @Override
    public final int execute(Context c, Map<String, Object> config)
            throws Exception {
        activity.getString(activity.getApplicationInfo().labelRes);
        int result = SingerInfoActivity.sendShareWithToken(request.getIconUrl(), this.type, c);
        Message msg = Message.obtain(activity.handler);
        // 200 clears the input on the UI thread and reports success. 20019 asks the user to wait
        // 10 minutes before posting the same content again. 404, 405 and 113 pass through as what
        // values. 40034 and 40002 both become what=40002.
        if (result == 200) {
            activity.runOnUiThread(new ClearInputRunnable(this));
            msg.obj = "发表成功";
            msg.what = 6;

        } else if (result == 20019) {
            msg.obj = "相同内容请间隔10分钟再进行发布哦！";
            msg.what = 6;

        } else if (result == 404) {
            msg.what = 404;
        } else if (result == 405) {
            msg.what = 405;
        } else if (result == 40034) {
            msg.what = 40002;
        } else if (result == 40002) {
            msg.what = 40002;
        } else if (result == 113) {
            msg.what = 113;
        } else {
            // Any other code becomes what=6 with a text saying the account for type 1, 2, 3 or 4
            // is not bound. For any other type, obj stays null.
            msg.what = 6;
            if (this.type == 1)
                msg.obj = "未绑定新浪微博,请绑定再后操作";
            else if (this.type == 2)
                msg.obj = "未绑定腾讯微博,请绑定再后操作";
            else if (this.type == 3)
                msg.obj = "未绑定开心网,请绑定再后操作";
            else if (this.type == 4)
                msg.obj = "未绑定人人网,请绑定再后操作";
        }
        msg.sendToTarget();
        return 0;
    }
}
