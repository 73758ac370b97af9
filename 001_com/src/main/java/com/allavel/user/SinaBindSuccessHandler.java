/*
 * Reads the ApiResult that SinaBindTask stored under "UserResult" and reports the outcome. Code 1
 * toasts success and starts UserForVideoActivity again. Code 4 reports that the entered account is
 * already bound, code 2 that this user already bound the share, and any other code shows a generic
 * failure.
 */
package com.allavel.user;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.allavel.common.async.SuccessCallback;

import java.util.Map;

final class SinaBindSuccessHandler extends SuccessCallback
{
    final SinaBindConfirmListener parent;
    
    SinaBindSuccessHandler(final SinaBindConfirmListener parent) {
        super();
        this.parent = parent;
    }
    
    @Override
    public final void onSuccess(final Context context, final Map<String, Object> map) {
        UserService.getInstance();
        final ApiResult apiResult = (ApiResult)map.get("UserResult");
        // Codes are checked in the order 1, 4, 2, and each branch returns, so only one toast
        // appears.
        if (apiResult.getCode() == 1) {
            Toast.makeText(this.parent.parent.activity.activity, "绑定成功!", Toast.LENGTH_SHORT).show();
            final Intent intent = new Intent();
            intent.setClass(this.parent.parent.activity.activity, UserForVideoActivity.class);
            this.parent.parent.activity.startActivity(intent);
            return;
        }
        if (apiResult.getCode() == 4) {
            // The share type name is looked up for type 1, the same type that SinaBindTask binds.
            Toast.makeText(this.parent.parent.activity.activity, "您绑定的" + UserService.getShareTypeName(1) + "用户已经被绑定过,绑定失败 !", Toast.LENGTH_SHORT).show();
            return;
        }
        if (apiResult.getCode() == 2) {
            Toast.makeText(this.parent.parent.activity.activity, "您已经绑定过该分享,绑定失败", Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(this.parent.parent.activity.activity, "绑定失败", Toast.LENGTH_SHORT).show();
    }
}
