/*
 * Holds a reference to the Kanba player activity; the class defines no methods of its own.
 */
package com.allavel.videoplayer;

final class KanbaVideoViewCallback
  implements VitamioVideoView.VideoViewListener
{
  final KanbaVideoPlayerActivity activity;

  KanbaVideoViewCallback(KanbaVideoPlayerActivity paramKanbaVideoPlayerActivity)
  {
    this.activity = paramKanbaVideoPlayerActivity;
  }
}
