/*
 * Receives WorkerThread failures on the thread that created the TaskRunner. It closes the runner's
 * loading dialog if one was shown, then hands the exception to the error callback, with the
 * runner's context as an Activity or null. An exception thrown by the callback is printed and not
 * rethrown.
 */
package com.allavel.common.async;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

/**
 * <br/>類說明：任務執行出錯時調用的handler
 */
final class ErrorHandler extends Handler
{
    final TaskRunner runner;

    /**
     * 
     * @param taskRunner 任務執行類
     */
    ErrorHandler(TaskRunner taskRunner)
    {
        this.runner = taskRunner;
    }

    
    
    @Override
    public final void handleMessage(Message msg)
    {

        // A dialog exists only when the runner had a title and an Activity context, so both are
        // checked before dismissing.
        if (runner.title != null && runner.dialog != null)
        {
            // 關閉對話框
            runner.dialog.dismiss();
        }
        // WorkerThread puts the task's exception in obj.
        Exception  e  = (Exception) msg.obj;

        if (runner.errorCallback != null)
        {
            try
            {
                // A context that is not an Activity reaches the callback as null.
                Activity ac = runner.context instanceof Activity ? (Activity) runner.context : null;
                // 回調執行出錯調用方法
                runner.errorCallback.onError(ac, e);
            }
            catch (Exception exc)
            {
                // 應用自身方法中的異常被應用捕獲
                exc.printStackTrace();
            }

            // 僅當出錯回調不為空的情況下調用
            super.handleMessage(msg);
        }

    }
}
