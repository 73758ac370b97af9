package com.allavel.common.async;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * <br/>類說明：異步加載任務抽象類
 */
public abstract class Task
{

    /** 任務結果集 */
    private Map<String, Object> result = new HashMap<String, Object>();

    /**
     * <p>
     * Function: execute
     * </p>
     * <p>
     * Description: 執行異步加載任務
     * </p>
     * @param context 上下文場景
     * @param paramsMap 任務所需的參數
     * @return 狀態碼
     * @throws Exception 任務執行異常
     */
    public abstract int execute(Context context, Map<String, Object> paramsMap) throws Exception;

    /**
     * @return 出參結果集
     */
    public final Map<String, Object> getResult()
    {
        // The live map is returned, not a copy, so callers see later putResult calls.
        return result;
    }

    /**
     * <p>
     * Function: putResult
     * </p>
     * <p>
     * Description: 將數據存入出參結果集
     * </p>
     * @param tag  key值
     * @param value 存儲的數據元
     */
    protected final void putResult(String tag, Object value)
    {
        // A repeated tag overwrites the earlier value.
        result.put(tag, value);
    }
}
