/*
 * Cancels the dialog whose button was pressed, whatever button index arrives.
 */
package com.allavel.other;

import android.content.DialogInterface;

/**
 * 监听"取消"按钮按下的监听器类
 */
final class CancelDialogListener implements DialogInterface.OnClickListener {
    @Override
	public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
