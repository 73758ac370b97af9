/*
 * Shows the outcome of an invite code submission. resultcode -1 asks the user to enter the invite
 * code they received. Any other code shows the server's message, and codes 0 and 1 also record the
 * invite under "d_mobile_apps_log" in SettingsStore and hide the partner layout.
 */
package com.allavel.other;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.allavel.AppResources;
import com.allavel.common.SettingsStore;
import com.allavel.common.async.SuccessCallback;

import java.util.Map;

final class InviteResultCallback extends SuccessCallback {
    final KSAboutActivity activity;

    InviteResultCallback(KSAboutActivity factory) {
        this.activity = factory;
    }

    public void onSuccess(Context context, Map<String, Object> params) {
        // Unboxing throws if the task stored no resultcode.
        int resultcode = ((Integer) params.get("resultcode")).intValue();
        if (resultcode == -1)
            android.widget.Toast.makeText(context, "请输入您收到的邀请码", android.widget.Toast.LENGTH_LONG).show();
        else {
            Toast.makeText(context, (String) params.get("resultmsg"), Toast.LENGTH_LONG).show();
            if ((resultcode == 0) || (resultcode == 1)) {
                SettingsStore.putIntTwo(activity.getApplication(), "d_mobile_apps_log", "invite");
                LinearLayout localLinearLayout = (LinearLayout) activity.findViewById(AppResources.IdResource.ksapp_partner_layout);
                if (localLinearLayout != null)  localLinearLayout.setVisibility(View.GONE);
            }
        }
    }
}
