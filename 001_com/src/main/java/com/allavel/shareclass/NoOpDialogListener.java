/*
 * Handles a dialog button click by doing nothing; the dialog still closes as usual.
 */
package com.allavel.shareclass;

import android.content.DialogInterface;

/**
 * 分享对话框上取消按钮的侦听类
 */
final class NoOpDialogListener implements DialogInterface.OnClickListener {

    @Override
	public final void onClick(DialogInterface dialog, int which) {
        // do nothing
    }
}
