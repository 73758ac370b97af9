/*
 * Calls the player's playNextVideo when run; KanbaCompletionListener starts it on a new thread
 * once the last play item has finished.
 */
package com.allavel.videoplayer;

final class KanbaPlaylistEndRunnable
  implements Runnable
{
  final KanbaCompletionListener parent;

  KanbaPlaylistEndRunnable(KanbaCompletionListener paramKanbaCompletionListener)
  {
    this.parent = paramKanbaCompletionListener;
  }

  public final void run()
  {
    this.parent.activity.playNextVideo();
  }
}
