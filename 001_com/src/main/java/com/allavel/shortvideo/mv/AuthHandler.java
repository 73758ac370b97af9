/*
 * Reacts to authorization result codes on the main thread. Codes 404 and 405 tell the user the
 * authorization has expired and relaunch authorization. Any other code shows CheckInHelper's
 * result toast.
 */
package com.allavel.shortvideo.mv;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.allavel.other.CheckInHelper;
import com.allavel.user.AuthorizeHelper;

final class AuthHandler extends Handler {
    final SingerInfoActivity activity;

    AuthHandler(SingerInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        CheckInHelper helper = CheckInHelper.getInstance();
        activity.getSharedPreferences("com.allavel.shortvideo", 0).edit();
        Object object = msg.obj;
        switch (msg.what) {
        // 404 and 405 show the same expiry toast and differ only in the mode passed to
        // launchAuthorize: 1 for 404, 4 for 405.
        case 404:
            Toast.makeText(activity.context,
                            "您授权的本应用的时间已到,请重新授权",
                            Toast.LENGTH_SHORT).show();
            new AuthorizeHelper();
            AuthorizeHelper.launchAuthorize(activity.context, 1);
            break;

        case 405:
            Toast.makeText(activity.context,
                            "您授权的本应用的时间已到,请重新授权",
                            Toast.LENGTH_SHORT).show();
            new AuthorizeHelper();
            AuthorizeHelper.launchAuthorize(activity.context, 4);
            break;

        // Every other what value shows CheckInHelper's toast for code 111 and does not relaunch
        // authorization.
        default:
            helper.showResultToast(111, activity.context);
            break;
        }
    }
}
