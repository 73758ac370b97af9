/*
 * Bind button for share type 1. If a share of that type is saved for the current user, it shows
 * the activity's alert dialog with the cancel and create-friends ids. Otherwise it inflates the
 * share login layout into a dialog that asks for credentials.
 */
package com.allavel.user;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import com.allavel.AppResources;

final class SinaBindClickListener implements View.OnClickListener
{
    final UserForVideoActivity activity;
    
    SinaBindClickListener(final UserForVideoActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(final View view) {
        if (UserService.hasSavedShare(1, UserService.getInstance().getUsername(), this.activity.activity)) {
            this.activity.showAlertDialog(1, AppResources.IdResource.sina_bind_cancel_btn, AppResources.IdResource.sina_createfriends_reg_btn);
        }
        else {
            final View dialogView = LayoutInflater.from(this.activity.activity).inflate(AppResources.LayoutResource.sharelogindialog, null);
            // The inflated view goes to the confirm listener, so that listener can read the two
            // EditText fields after OK is pressed.
            new AlertDialog.Builder(this.activity).setTitle("请输入新浪微博用户名密码").setView(dialogView).setPositiveButton(AppResources.StringResource.str_ok, new SinaBindConfirmListener(this, dialogView)).setNegativeButton(AppResources.StringResource.str_cancel, new SinaBindCancelListener(this)).create().show();
        }
    }
}
