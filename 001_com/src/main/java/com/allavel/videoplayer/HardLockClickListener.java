/*
 * Dismisses the host activity's jc popup if one is present, then fires the play button as if
 * tapped and stores "1" under the "videoplayer_jc" default setting.
 */
package com.allavel.videoplayer;

import android.view.View;

import com.allavel.common.SettingsStore;

final class HardLockClickListener
  implements View.OnClickListener
{
  final DeferredInitTask host;

  HardLockClickListener(DeferredInitTask paramDeferredInitTask)
  {
    this.host = paramDeferredInitTask;
  }

  public final void onClick(View paramView)
  {
    if (this.host.activity.jcPopup != null)
    {
      this.host.activity.jcPopup.dismiss();
      // The field is cleared as well as dismissed, so later null checks treat the popup as gone.
      this.host.activity.jcPopup = null;
    }
    this.host.activity.playButton.performClick();
    SettingsStore.putDefaultString(this.host.activity.getApplication(), "videoplayer_jc", "1");
  }
}
