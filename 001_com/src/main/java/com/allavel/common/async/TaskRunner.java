package com.allavel.common.async;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.allavel.common.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * <br/>類說明：異步任務執行起
 */
public final class TaskRunner
{

    /** 任務類 */
    Task                          task;

    /** 參數 */
    Map<String, Object>           params             = new HashMap<String, Object>();

    /** 任務執行成功回調 */
    SuccessCallback               successCallback;

    /** 任務執行出錯回調 */
    ErrorCallback                 errorCallback;

    /** the id of thread */
    long                         threadId             = -1;

    /** 加載對話框的提示文字 */
    String                        title;

    /**
     * activity to start the task
     */
    Context                       context;

    /** 加載對話框 */
    LoadingDialog                 dialog;

    /** 任務執行出錯時調用的handler */
    Handler                       errorHandler       = new ErrorHandler(this);

    /** 任務執行成功時調用的handler */
    Handler                       successHandler      = new SuccessHandler(this);

    /**
     * default construction
     */
    public TaskRunner(Context acti)
    {
        this.context = acti;
    }

    /**
     * <p>
     * Function: setSuccessCallback
     * </p>
     * <p>
     * Description: 設定任務執行成功後的回調
     * </p>
     * @param success
     */
    public final void setSuccessCallback(SuccessCallback success)
    {
        if (success != null)
        {
            this.successCallback = success;
        }
    }

    /**
     * <p>
     * Function: setErrorCallback
     * </p>
     * <p>
     * Description: 設定任務執行出錯後的回調
     * </p>
     * @param error
     */
    public final void setErrorCallback(ErrorCallback error)
    {
        if (error != null)
        {
            this.errorCallback = error;
        }
    }

    /**
     * <p>
     * Function: setTask
     * </p>
     * <p>
     * Description: 設定需要執行的任務
     * </p>
     * @param task
     */
    public final void setTask(Task task)
    {
        if (task != null)
        {
            this.task = task;
        }
    }

    /**
     * <p>
     * Function: execute
     * </p>
     * <p>
     * Description: 執行任務
     * </p>
     */
    public final void execute()
    {
        // Without a success callback or a task, execute() does nothing and no dialog is shown.
        if (successCallback == null || task == null)
        { // 至少需要設置執行成功這回調與數據執行類
            return;
        }
        // The loading dialog is shown only when a title was set and the context is an Activity.
        if (title != null && context instanceof Activity)
        {
            // An earlier worker that this call replaces posts nothing, so its dialog closes here.
            if (dialog != null)
            {
                dialog.dismiss();
            }
            // 設置訪問網絡的提示框
            dialog = new LoadingDialog(title, (Activity) context);
            dialog.show();
        }
        WorkerThread worker = new WorkerThread(this);
        // The id is recorded before start() so that run() sees its own id; a later execute()
        // replaces it and any earlier worker then exits, its dialog already closed.
        threadId = worker.getId();
        worker.start();
    }

    /**
     * @param title the title to set
     */
    public final void setTitle(String title)
    {
        this.title = title;
    }

    /**
     * <p>
     * Function: putParam
     * </p>
     * <p>
     * Description: 寫入任務依賴的參數
     * </p>
     * @param tag
     * @param ob
     */
    public final void putParam(String tag, Object ob)
    {
        params.put(tag, ob);
    }
}
