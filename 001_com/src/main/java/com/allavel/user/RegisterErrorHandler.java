/*
 * Error callback for the registration task: any exception only produces a short network-failure
 * toast, and the form keeps its entered values for another submit.
 */
package com.allavel.user;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.async.ErrorCallback;

final class RegisterErrorHandler extends ErrorCallback
{
    final ValidateAndSubmitListener parent;
    
    RegisterErrorHandler(final ValidateAndSubmitListener parent) {
        super();
        this.parent = parent;
    }
    
    @Override
    public final void onError(final Context context, final Exception ex) {
        Toast.makeText(context, "网络问题,提交失败", Toast.LENGTH_SHORT).show();
    }
}
