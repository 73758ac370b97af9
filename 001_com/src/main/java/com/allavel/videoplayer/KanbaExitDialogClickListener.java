/*
 * Serves the back button of the playback-error dialog built by KanbaErrorListener: it sets the
 * activity result to 0 and finishes the player activity.
 */
package com.allavel.videoplayer;

import android.content.DialogInterface;

final class KanbaExitDialogClickListener
  implements DialogInterface.OnClickListener
{
  final KanbaErrorListener parent;

  KanbaExitDialogClickListener(KanbaErrorListener paramKanbaErrorListener)
  {
    this.parent = paramKanbaErrorListener;
  }

  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    this.parent.activity.setResult(0);
    this.parent.activity.finish();
  }
}
