/*
 * Controls the activity's progress dialog from message codes and forwards download confirmations.
 * Code 1 hides the dialog, code 0 shows it, and code 2 passes the URL in obj to confirmDownload.
 */
package com.allavel.other;

import android.os.Handler;
import android.os.Message;

final class ProgressDialogHandler extends Handler {
    final KSGameActivity activity;

    ProgressDialogHandler(KSGameActivity activity) {
        this.activity = activity;
    }

    public final void handleMessage(Message msg) {
        // Messages are ignored while the handling thread is interrupted.
        if (!Thread.currentThread().isInterrupted())
            switch (msg.what) {
            case 1:
                this.activity.progressDialog.hide();
                break;
            case 0:
                if (!this.activity.progressDialog.isShowing()) {
                    this.activity.progressDialog.show();
                    break;
                }
                // If the dialog is already showing, code 0 dismisses it and shows it again rather
                // than leaving it as it is.
                this.activity.progressDialog.dismiss();
                this.activity.progressDialog.hide();
                this.activity.progressDialog.show();
                break;
            case 2:
                String url = (String) msg.obj;
                this.activity.downloadService.confirmDownload(url);
            }
        super.handleMessage(msg);
    }
}
