package com.allavel.common.async;

import android.content.Context;

import java.util.Map;

/**
 * 任務執行成功回調抽象類
 */
public abstract class SuccessCallback
{

    /**
     * <p>
     * Function: onSuccess
     * </p>
     * <p>
     * Description: 任務執行結束後回調方法
     * </p>
     *
     * @param context
     *            任務啟動窗口
     * @param resultMap
     *            任務執行結果
     */
    public abstract void onSuccess(Context context, Map<String, Object> resultMap);
}
