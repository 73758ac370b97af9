/*
 * Error callback for the add-friend TaskRunner. It ignores the exception and context it receives
 * and shows a short failure toast on the message list activity.
 */
package com.allavel.user.message;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.async.ErrorCallback;

final class AddFriendFailureCallback extends ErrorCallback {

	final AddFriendDialogListener dialogListener;
	
	AddFriendFailureCallback(AddFriendDialogListener dialogListener) {
		this.dialogListener = dialogListener;
	}
	
	@Override
	public final void onError(Context context, Exception e) {
		Toast.makeText(dialogListener.activity.activity, "好友添加失败", Toast.LENGTH_SHORT).show();
	}

}
