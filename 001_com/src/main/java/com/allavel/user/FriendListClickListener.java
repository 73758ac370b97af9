/*
 * Opens UserFriendListActivity from the video user screen and passes the extra "type" with the
 * value "select" for the list screen to read.
 */
package com.allavel.user;

import android.content.Intent;
import android.view.View;

import com.allavel.user.message.UserFriendListActivity;

final class FriendListClickListener implements View.OnClickListener
{
    final UserForVideoActivity activity;
    
    FriendListClickListener(final UserForVideoActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(final View view) {
        final Intent intent = new Intent();
        intent.setClass(this.activity.activity, UserFriendListActivity.class);
        intent.putExtra("type", "select");
        // The outer activity starts the Intent, while its activity field supplies the Intent's
        // Context.
        this.activity.startActivity(intent);
    }
}
