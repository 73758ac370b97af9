package com.allavel.common.async;

import android.content.Context;

/**
 * 
 * 类说明：任務執行出錯後調用回調幾口
 * 
 */
public abstract class ErrorCallback
{

    /**
     * 類說明：執行出錯回調
     * @param context 上下文場景
     * @param e       執行出錯異常
     */
    public abstract void onError(Context context, Exception e);
}
