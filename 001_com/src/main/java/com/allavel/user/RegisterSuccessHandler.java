/*
 * Reads the ApiResult that RegisterTask stored under "UserResult". On code 1 it toasts, opens
 * UserActivity and finishes the info form. Any other code shows the server's message instead.
 */
package com.allavel.user;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.allavel.common.async.SuccessCallback;

import java.util.Map;

final class RegisterSuccessHandler extends SuccessCallback
{
    final ValidateAndSubmitListener parent;
    
    RegisterSuccessHandler(final ValidateAndSubmitListener parent) {
        super();
        this.parent = parent;
    }
    
    @Override
    public final void onSuccess(final Context context, final Map<String, Object> map) {
        final ApiResult apiResult = (ApiResult)map.get("UserResult");
        if (apiResult.getCode() == 1) {
            Toast.makeText(context, "提交成功", Toast.LENGTH_SHORT).show();
            final Intent intent = new Intent();
            // The Intent is built with the form's activity field, while finish is called on the
            // form itself.
            intent.setClass(this.parent.activity.activity, UserActivity.class);
            this.parent.activity.activity.startActivity(intent);
            this.parent.activity.finish();
            return;
        }
        apiResult.getCode();
        Toast.makeText(context, apiResult.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
