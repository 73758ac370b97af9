/*
 * Serves the replay button of the playback-error dialog by restarting the Kanba player at
 * savedPosition, the index of the current play item.
 */
package com.allavel.videoplayer;

import android.content.DialogInterface;

final class KanbaRetryDialogClickListener
  implements DialogInterface.OnClickListener
{
  final KanbaErrorListener parent;

  KanbaRetryDialogClickListener(KanbaErrorListener paramKanbaErrorListener)
  {
    this.parent = paramKanbaErrorListener;
  }

  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    this.parent.activity.resetAndPlay(this.parent.activity.savedPosition);
  }
}
