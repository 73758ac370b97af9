/*
 * Worker-thread task for CommonListActivity that calls loadLocalData and stores its result under
 * "result" when the activity's cached counts do not cover a full page, and returns status 0 either
 * way. Every case that sends loadNextPage to this task also meets the condition here, so the load
 * always runs when reached that way.
 */
package com.allavel.common.activity;

import android.content.Context;

import com.allavel.common.async.Task;

import java.util.Map;

/**
 * <br/>類說明：加載列表
 */
final class ListLoadTask extends Task
{
    final CommonListActivity activity;

    ListLoadTask(CommonListActivity acti)
    {
        this.activity = acti;
    }

    @Override
    public final int execute(Context context, Map<String, Object> paramsMap) throws Exception
    {
        // 判斷本地緩存是否足夠
        if (!activity.hasMore || activity.totalCount == 0 || activity.pageSize == 0 || activity.totalCount <= activity.pageSize)
        {
            // 數據不足，需要重新加載
            putResult("result", activity.loadLocalData());
        }

        return 0;
    }
}
