/*
 * Success callback for the add-friend TaskRunner. It shows one toast or the other depending on the
 * server reply that AddFriendTask stored under "res".
 */
package com.allavel.user.message;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.async.SuccessCallback;

import java.util.Map;

final class AddFriendSuccessCallback extends SuccessCallback {

	final AddFriendDialogListener dialogListener;
	
	AddFriendSuccessCallback(AddFriendDialogListener dialogListener) {
		this.dialogListener = dialogListener;
	}
	
	@Override
	public final void onSuccess(Context context, Map<String, Object> resultMap) {
        
        String resultStr = (String)resultMap.get("res");
        // Only the text ok counts as success, after trimming, so " ok\n" passes. A null, empty or
        // any other reply shows the failure toast.
        if (resultStr != null && resultStr.trim().equals("ok")) {
        	Toast.makeText(dialogListener.activity.activity, "关注成功", Toast.LENGTH_SHORT).show();
        } else {
        	Toast.makeText(dialogListener.activity.activity, "关注失败", Toast.LENGTH_SHORT).show();
        }
        
	}

}
