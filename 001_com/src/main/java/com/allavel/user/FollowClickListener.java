/*
 * On click, looks up the bound share of type 1. If there is one, it asks UserService to create a
 * friendship with its credentials and toasts a confirmation; otherwise it opens dialog 3 of the
 * activity.
 */
package com.allavel.user;

import android.view.View;
import android.widget.Toast;

final class FollowClickListener implements View.OnClickListener
{
    final UserForVideoActivity activity;
    
    FollowClickListener(final UserForVideoActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(final View view) {
        final UserService userService = UserService.getInstance();
        final ShareObject boundShare = userService.getBoundShare(1);
        // A null share skips the follow request and falls through to dialog 3.
        if (boundShare != null) {
            userService.createFriendship(boundShare.getShareUsername(), boundShare.getSharePassword(), boundShare.getShareType(), this.activity.activity);
            Toast.makeText(this.activity.activity, "您关注了快手" + boundShare.getShareName(), Toast.LENGTH_SHORT).show();
            return;
        }
        this.activity.showDialog(3);
    }
}
