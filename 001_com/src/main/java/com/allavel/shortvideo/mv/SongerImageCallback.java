/*
 * Image-cache callback that puts a loaded bitmap into the ImageView in the activity's list whose
 * tag equals the key string. When no view in the list carries that tag, the bitmap is dropped.
 */
package com.allavel.shortvideo.mv;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.allavel.common.ImageCache;

final class SongerImageCallback
  implements ImageCache.ImageCallback
{
  final SongerListActivity activity;

  SongerImageCallback(SongerListActivity paramSongerListActivity)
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
