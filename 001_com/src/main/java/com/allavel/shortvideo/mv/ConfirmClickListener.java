/*
 * Dialog button that runs the given LoginCallback, such as LoginAction or LoginRedirectAction, so
 * one dialog can start either login flow. With a null callback the click does nothing.
 */
package com.allavel.shortvideo.mv;

import android.content.DialogInterface;

final class ConfirmClickListener implements DialogInterface.OnClickListener {
    final SingerInfoActivity activity;
    final SingerInfoActivity.LoginCallback callback;

    ConfirmClickListener(SingerInfoActivity activity,
            SingerInfoActivity.LoginCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {
        if (callback != null) {
            callback.doLogin();
        }
    }
}
