/*
 * Positive-button handler for the login prompt built by CheckInHelper: it starts
 * NewUserLoginActivity with an explicit intent from the context captured at construction,
 * whichever dialog or button fired.
 */
package com.allavel.other;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.allavel.user.NewUserLoginActivity;

/**
 * 登录按钮的监听器类,响应登录事件
 */
final class LoginDialogListener implements DialogInterface.OnClickListener {
    /**
     * 登录对话框的所属App Activity
     */
    private final Context context;

    LoginDialogListener(Context context)
    {
    	this.context=context;
    }

    @Override
	public final void onClick(DialogInterface dialog, int which) {
        final Intent intent = new Intent();
        intent.setClass(context, NewUserLoginActivity.class);
        context.startActivity(intent);
    }
}
