/*
 * Positive button of FollowClickListener's friend-removal confirmation; it asks the profile
 * activity to cancel following the username that listener holds.
 */
package com.allavel.shortvideo.mv;

import android.content.DialogInterface;

final class DeleteConfirmListener implements DialogInterface.OnClickListener {

	final FollowClickListener parent;

	DeleteConfirmListener(FollowClickListener parent) {
		 this.parent = parent;
	}

    @Override
    public final void onClick(DialogInterface dialog, int which) {  
    	this.parent.activity.cancelFollow(parent.username);
    }
}
