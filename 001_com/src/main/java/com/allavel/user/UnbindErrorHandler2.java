/*
 * Error callback for the unbind runner: any exception only shows a short network-failure toast,
 * and the bind buttons keep their current labels.
 */
package com.allavel.user;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.async.ErrorCallback;

final class UnbindErrorHandler2 extends ErrorCallback
{
    final UserForVideoActivity activity;
    
    UnbindErrorHandler2(final UserForVideoActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public final void onError(final Context context, final Exception ex) {
        Toast.makeText(context, "网络问题,取消绑定失败", Toast.LENGTH_SHORT).show();
    }
}
