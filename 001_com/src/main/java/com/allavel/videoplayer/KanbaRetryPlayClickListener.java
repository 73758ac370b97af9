/*
 * Click handler for jcView, attached by KanbaIdleHandler: it dismisses the lock popup, fires the
 * play button and stores "1" under the "videoplayer_jc" default setting.
 */
package com.allavel.videoplayer;

import android.view.View;

import com.allavel.common.SettingsStore;

final class KanbaRetryPlayClickListener
  implements View.OnClickListener
{
  final KanbaIdleHandler parent;

  KanbaRetryPlayClickListener(KanbaIdleHandler paramKanbaIdleHandler)
  {
    this.parent = paramKanbaIdleHandler;
  }

  public final void onClick(View paramView)
  {
    if (this.parent.activity.lockPopup != null)
    {
      this.parent.activity.lockPopup.dismiss();
      // The overlay is gone, so the lock button and auto-hide work again.
      this.parent.activity.lockPopup = null;
    }
    // performClick runs the play/pause toggle, so whether this starts or pauses depends on
    // canResume at that moment.
    this.parent.activity.playButton.performClick();
    SettingsStore.putDefaultString(this.parent.activity.getApplication(), "videoplayer_jc", "1");
  }
}
