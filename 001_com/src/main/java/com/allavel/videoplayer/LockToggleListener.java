/*
 * Click listener that toggles the activity's screen-lock flag and swaps the icon to match.
 * Unlocking shows the controller and schedules it to hide again, while locking hides it at once.
 */
package com.allavel.videoplayer;

import android.view.View;
import android.widget.ImageView;

import com.allavel.AppResources;

final class LockToggleListener implements View.OnClickListener {
	final HardVideoPlayerActivity activity;
    final ImageView icon;

    LockToggleListener(HardVideoPlayerActivity m, ImageView iconView) {
        this.activity = m;
        this.icon = iconView;
    }

    @Override
    public final void onClick(View v) {
        // The flag is read before it is flipped, so each branch sets the icon for the new state.
        if(this.activity.screenLocked) {
            this.icon.setImageResource(AppResources.DrawableResource.unlocked);
            this.activity.screenLocked = false;
            activity.showController();
            activity.scheduleHide();
        } else {
            this.icon.setImageResource(AppResources.DrawableResource.locked);
            this.activity.screenLocked = true;
            activity.hideController();
        }

        // The lock button is shown again after either branch, with a reminder when locking.
        HardVideoPlayerActivity.onScreenLockTouch(this.activity);
    }
}
