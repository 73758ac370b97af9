/*
 * Background thread started by TaskRunner.execute. It runs the runner's task with the runner's
 * params, then posts the task's result map to the success handler, or the exception to the error
 * handler. Both messages carry the task's status code in what.
 */
package com.allavel.common.async;

import android.app.Activity;
import android.os.Message;

import java.util.Map;

/**
 * <br/>類說明：工作線程
 */
final class WorkerThread extends Thread
{
    final TaskRunner runner;

    /**
     * 
     * @param run 傳遞的運行程序類
     */
    WorkerThread(TaskRunner run)
    {
        this.runner = run;
    }
    
    @Override
    public final void run()
    {
        // execute records this id before start(). If execute is called again first, threadId holds
        // the newer thread's id, so this thread returns without running the task or posting
        // anything.
        if (runner.threadId != this.getId())
        {
            // 僅當前創建的工作線程才有權訪問被同步的數據區
            return;
        }
        Map<String, Object> result;
        // The status stays 0 when the task throws, so error messages always carry what 0.
        int state = 0;
        try
        {
            Activity ac = runner.context instanceof Activity ? (Activity) runner.context : null;
            state = runner.task.execute(ac, runner.params);

            // This is the task's own map, not a copy, so a reused task passes along entries left
            // from earlier runs.
            result = runner.task.getResult();
        }
        catch (Exception e)
        {
            // 傳遞異常
            e.printStackTrace();
            // Message.obtain with a handler sets it as the target, so sendToTarget delivers the
            // message on that handler's thread.
            Message msg = Message.obtain(runner.errorHandler);
            msg.obj = e;
            msg.what = state;
            msg.sendToTarget();
            return;
        }

        Message msg = Message.obtain(runner.successHandler);
        msg.obj = result;
        msg.what = state;
        msg.sendToTarget();
    }
}
