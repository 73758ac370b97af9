/*
 * After an unbind task, reads the ApiResult stored under "UserResult". On code 1 it relabels the
 * two buttons of the given share type back to their bind and register texts and toasts success. On
 * any other code it toasts failure.
 */
package com.allavel.user;

import android.content.Context;
import android.widget.Button;
import android.widget.Toast;

import com.allavel.common.async.SuccessCallback;

import java.util.Map;

final class UnbindSuccessHandler2 extends SuccessCallback
{
    final UserForVideoActivity activity;
    /**
     * Share type whose display name goes into both button labels.
     */
    final int userType;
    /**
     * Both ids are looked up on the activity at success time, so both buttons must exist in its
     * current layout.
     */
    final int bindButtonId;
    final int registerButtonId;
    
    UnbindSuccessHandler2(final UserForVideoActivity activity, final int userType, final int bindButtonId, final int registerButtonId) {
        super();
        this.activity = activity;
        this.userType = userType;
        this.bindButtonId = bindButtonId;
        this.registerButtonId = registerButtonId;
    }
    
    @Override
    public final void onSuccess(final Context context, final Map<String, Object> map) {
        if (((ApiResult)map.get("UserResult")).getCode() == 1) {
            UserService.getInstance();
            final String shareTypeName = UserService.getShareTypeName(this.userType);
            final Button button = (Button)this.activity.findViewById(this.bindButtonId);
            final Button button2 = (Button)this.activity.findViewById(this.registerButtonId);
            // Labels are built from the share name; for example, a name N gives "我要绑定N" and
            // "注册N用户".
            button.setText("我要绑定" + shareTypeName);
            button2.setText("注册" + shareTypeName + "用户");
            Toast.makeText(context, "取消绑定成功", Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(context, "取消绑定失败", Toast.LENGTH_SHORT).show();
    }
}
