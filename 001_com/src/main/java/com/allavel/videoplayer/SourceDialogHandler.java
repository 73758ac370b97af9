/*
 * On code 1 it shows a titled list dialog built from the String[] in obj. Picks go to
 * SourceClickListener with that same array, so an index can be mapped back to its label. Other
 * codes are ignored.
 */
package com.allavel.videoplayer;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

final class SourceDialogHandler extends Handler
{
    final SoftVideoPlayerActivity activity;
    
    SourceDialogHandler(final SoftVideoPlayerActivity activity) {
        this.activity = activity;
    }

    public final void handleMessage(final Message message) {
        switch (message.what) {
	        case 1: {
				// The controller popup is put away so the dialog is not covered by it.
				activity.hideController();
				final String[] items = (String[])message.obj;
				new AlertDialog.Builder(activity.context).setTitle("\u9009\u62e9\u76f4\u64ad\u89c6\u9891\u6765\u6e90").setItems(items, new SourceClickListener(this, items)).show();
				break;
	        }
	    }
    }
}
