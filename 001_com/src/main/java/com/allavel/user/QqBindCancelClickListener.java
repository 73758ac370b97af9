/*
 * On click, checks whether the current user has a saved share of type 2. If so, it requests a
 * friendship using the bound share's credentials of that type; otherwise nothing happens.
 */
package com.allavel.user;

import android.view.View;

final class QqBindCancelClickListener implements View.OnClickListener
{
    final UserForVideoActivity activity;
    
    QqBindCancelClickListener(final UserForVideoActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(final View view) {
        final UserService userService = UserService.getInstance();
        if (UserService.hasSavedShare(2, userService.getUsername(), this.activity.activity)) {
            final ShareObject boundShare = userService.getBoundShare(2);
            userService.createFriendship(boundShare.getShareUsername(), boundShare.getSharePassword(), boundShare.getShareType(), this.activity.activity);
        }
    }
}
