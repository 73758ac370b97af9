/*
 * Toggles the player's screen lock and swaps the lock icon to match the new state.
 */
package com.allavel.videoplayer;

import android.view.View;
import android.widget.ImageView;

import com.allavel.AppResources;

final class LockClickListener implements View.OnClickListener {
	final SoftVideoPlayerActivity activity;
	final ImageView imageView;

	LockClickListener(SoftVideoPlayerActivity activity,
			ImageView lockImageView) {
		this.activity = activity;
		this.imageView = lockImageView;
	}

	/**
	 * Unlocking shows the controller and schedules its auto-hide, while locking hides it. Both
	 * paths then call hideUnlockButton.
	 */
	public final void onClick(View paramView) {
		if (this.activity.screenLocked) {
			this.imageView
					.setImageResource(AppResources.DrawableResource.unlocked);
			this.activity.screenLocked = false;
			this.activity.showController();
			this.activity.scheduleHideController();
		} else {
			this.imageView
					.setImageResource(AppResources.DrawableResource.locked);
			this.activity.screenLocked = true;
			this.activity.hideController();
		}
		activity.hideUnlockButton();
	}
}
