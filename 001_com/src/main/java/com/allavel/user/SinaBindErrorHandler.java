/*
 * Error callback of the bind runner: whatever the exception, it only shows a short network-failure
 * toast and leaves the video user screen unchanged.
 */
package com.allavel.user;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.async.ErrorCallback;

final class SinaBindErrorHandler extends ErrorCallback
{
    final SinaBindConfirmListener parent;
    
    SinaBindErrorHandler(final SinaBindConfirmListener parent) {
        super();
        this.parent = parent;
    }
    
    @Override
    public final void onError(final Context context, final Exception ex) {
        Toast.makeText(context, "网络问题,绑定失败", Toast.LENGTH_SHORT).show();
    }
}
