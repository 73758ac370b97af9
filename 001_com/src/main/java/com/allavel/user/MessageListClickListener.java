/*
 * Click listener that launches UserMessageListActivity with no extras. The outer activity's
 * activity field is the Intent's Context, and the outer activity starts it.
 */
package com.allavel.user;

import android.content.Intent;
import android.view.View;

import com.allavel.user.message.UserMessageListActivity;

final class MessageListClickListener implements View.OnClickListener
{
    final UserForVideoActivity activity;
    
    MessageListClickListener(final UserForVideoActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(final View view) {
        final Intent intent = new Intent();
        intent.setClass(this.activity.activity, UserMessageListActivity.class);
        this.activity.startActivity(intent);
    }
}
