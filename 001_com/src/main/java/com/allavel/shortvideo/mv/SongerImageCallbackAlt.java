/*
 * Same lookup as SongerImageCallback: the bitmap goes into the list's ImageView tagged with the
 * key string, and is skipped when no such view is found.
 */
package com.allavel.shortvideo.mv;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.allavel.common.ImageCache;

final class SongerImageCallbackAlt
  implements ImageCache.ImageCallback
{
  final SongerListActivity activity;

  SongerImageCallbackAlt(SongerListActivity paramSongerListActivity)
  {
    this.activity = paramSongerListActivity;
  }

  @Override
  public final void onImageLoaded(Bitmap paramBitmap, String paramString)
  {
    ImageView localImageView = (ImageView)this.activity.getListView().findViewWithTag(paramString);
    if (localImageView != null)
      localImageView.setImageBitmap(paramBitmap);
  }
}
