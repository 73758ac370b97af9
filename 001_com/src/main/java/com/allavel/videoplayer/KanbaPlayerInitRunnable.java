/*
 * Loads the site configuration into the Kanba player's config field, first creating the helper
 * through SystemConfigManager if it is not set yet. If no helper can be obtained, config is left
 * unchanged; any exception is printed and swallowed.
 */
package com.allavel.videoplayer;

import com.allavel.common.SystemConfigManager;

final class KanbaPlayerInitRunnable
  implements Runnable
{
  final KanbaVideoPlayerActivity activity;

  KanbaPlayerInitRunnable(KanbaVideoPlayerActivity paramKanbaVideoPlayerActivity)
  {
    this.activity = paramKanbaVideoPlayerActivity;
  }

  public final void run()
  {
    try
    {
      if (this.activity.helper == null)
      {
        this.activity.helper = SystemConfigManager.getInstance(this.activity.getApplication());
        if (this.activity.helper == null)
          return;
      }
      this.activity.config = this.activity.helper.getSiteConfigs();
      return;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
}
