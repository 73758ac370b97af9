/*
 * Handles a failed authorization task: it shows a short network-error toast, has
 * AuthorizeWebViewActivity start the callback activity named by the task, then closes the given
 * activity.
 */
package com.allavel.user;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.allavel.common.async.ErrorCallback;

final class AuthorizeErrorHandler extends ErrorCallback
{
    final AuthorizeCallback task;
    final Activity activity;
    
    AuthorizeErrorHandler(final AuthorizeCallback task, final Activity activity) {
        super();
        this.task = task;
        this.activity = activity;
    }
    
    @Override
    public final void onError(final Context context, final Exception ex) {
        Toast.makeText(context, "网络问题,授权失败", Toast.LENGTH_SHORT).show();
        // The task's activity field and this activity go to the static launcher; finish runs last.
        AuthorizeWebViewActivity.startCallbackActivity(this.task.activity, this.activity);
        this.activity.finish();
    }
}
