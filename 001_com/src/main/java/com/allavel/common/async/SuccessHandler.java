/*
 * Receives a WorkerThread's result on the thread that created the TaskRunner. It closes the
 * loading dialog if one was shown, then passes the task's result map to the success callback, with
 * the runner's context as an Activity or null. An exception thrown by the callback is printed and
 * not rethrown.
 */
package com.allavel.common.async;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.util.Map;

/**
 * 任務執行成功時調用的handler
 */
final class SuccessHandler extends Handler
{
    final TaskRunner runner;

    /**
     * 
     * @param taskRunner 任務執行類
     */
    SuccessHandler(TaskRunner taskRunner)
    {
        this.runner = taskRunner;
    }

    @Override
    public final void handleMessage(Message msg)
    {
        // The dialog is closed before the callback check, so it closes even when no callback runs.
        if (runner.title != null && runner.dialog != null)
        {
            // 關閉對話框
            runner.dialog.dismiss();
        }

        // obj holds the task's own result map as WorkerThread posted it.
        @SuppressWarnings("unchecked")
        Map<String, Object> resultMap = (Map<String, Object>) msg.obj;
        // 無數據回調時返回
        if (runner.successCallback == null || runner.task == null)
        {
            // The dialog is already closed here, so returning only skips the callback.
            return;
        }

        try
        {
            // A context that is not an Activity reaches the callback as null.
            Activity ac = runner.context instanceof Activity ? (Activity) runner.context : null;
            runner.successCallback.onSuccess(ac, resultMap);
        }
        catch (Exception e)
        {
            // 調用業務層的時候出現的異常
            e.printStackTrace();
        }
        // 僅當成功回調不為空的情況下調用
        super.handleMessage(msg);

    }
}
