/*
 * Toggles the Kanba player's touch lock. Unlocking shows the controls and starts their auto-hide
 * timer, and locking hides them; the lock icon is swapped to match. The lock message is shown
 * after either change, and while isLocked is true the gesture listener does nothing but show that
 * message.
 */
package com.allavel.videoplayer;

import android.view.View;
import android.widget.ImageView;

import com.allavel.AppResources;

final class KanbaLockToggleClickListener
  implements View.OnClickListener
{
  final KanbaVideoPlayerActivity activity;
  final ImageView lockIcon;

  KanbaLockToggleClickListener(KanbaVideoPlayerActivity paramKanbaVideoPlayerActivity, ImageView paramImageView)
  {
    this.activity = paramKanbaVideoPlayerActivity;
    this.lockIcon = paramImageView;
  }

  public final void onClick(View paramView)
  {
    if (this.activity.isLocked)
    {
      this.lockIcon.setImageResource(AppResources.DrawableResource.unlocked);
      this.activity.isLocked = false;
      this.activity.showControls();
      this.activity.scheduleHideControls();
    }
    else
    {
      this.lockIcon.setImageResource(AppResources.DrawableResource.locked);
      this.activity.isLocked = true;
      this.activity.hideControls();
    }
    KanbaVideoPlayerActivity.showLockMessage(this.activity);
  }
}
