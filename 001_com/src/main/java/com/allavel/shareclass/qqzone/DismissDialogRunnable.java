/*
 * Dismisses the dialog held by a QzoneSendTask, if it has one; the task posts this through
 * runOnUiThread when sendShare returns 200.
 */
package com.allavel.shareclass.qqzone;

/**
 * DismissDialogRunnable
 * 关闭对话框线程
 */
final class DismissDialogRunnable implements Runnable {
    final QzoneSendTask task;

    DismissDialogRunnable(QzoneSendTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if(task.dialog != null) {
            task.dialog.dismiss();
        }
    }
}
