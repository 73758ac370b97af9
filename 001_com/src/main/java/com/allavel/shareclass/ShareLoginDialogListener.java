/*
 * Positive-button handler for ShareHelper's login prompt: it calls restoreLogin on the UserService
 * singleton with the owning helper's activity.
 */
package com.allavel.shareclass;

import android.content.DialogInterface;

import com.allavel.user.UserService;

/**
 * 分享对话框上登录按钮的侦听类
 */
final class ShareLoginDialogListener implements DialogInterface.OnClickListener {
    final ShareHelper owner;

    ShareLoginDialogListener(ShareHelper owner) {
        this.owner = owner;
    }

    @Override
	public final void onClick(DialogInterface dialog, int which) {
        UserService.getInstance().restoreLogin(owner.activity);
    }
}
