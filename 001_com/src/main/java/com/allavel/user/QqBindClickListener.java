/*
 * Bind button for share type 2. If the current user already has a saved share of that type, it
 * shows the activity's alert dialog with the cancel and create-friends button ids. Otherwise it
 * opens WeiboWebViewActivity to bind one.
 */
package com.allavel.user;

import android.content.Intent;
import android.view.View;

import com.allavel.AppResources;

final class QqBindClickListener implements View.OnClickListener
{
    final UserForVideoActivity activity;
    
    QqBindClickListener(final UserForVideoActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(final View view) {
        if (UserService.hasSavedShare(2, UserService.getInstance().getUsername(), this.activity.activity)) {
            this.activity.showAlertDialog(2, AppResources.IdResource.qq_bind_cancel_btn, AppResources.IdResource.qq_createfriends_reg_btn);
        }
        else {
            final Intent intent = new Intent();
            intent.setClass(this.activity.activity, WeiboWebViewActivity.class);
            intent.putExtra("action", "UserBindShare");
            // The callback is passed as a class-name string, so renaming UserForVideoActivity also
            // means changing this literal.
            intent.putExtra("callbackActivity", "com.allavel.user.UserForVideoActivity");
            this.activity.startActivity(intent);
        }
    }
}
