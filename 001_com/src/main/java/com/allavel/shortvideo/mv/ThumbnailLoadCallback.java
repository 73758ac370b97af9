/*
 * Image-loaded callback that finds the row's ImageView by looking up the string key as a view tag
 * in the list. A row whose view now carries another tag is therefore not found and is left alone.
 * When the view is found, the paired TextView is made visible and the bitmap is set.
 */
package com.allavel.shortvideo.mv;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.allavel.common.ImageCache;

final class ThumbnailLoadCallback
  implements ImageCache.ImageCallback
{
  final ShortvideoPaiHangListActivity.PaiHangAdapter adapter;
  final TextView view;

  ThumbnailLoadCallback(ShortvideoPaiHangListActivity.PaiHangAdapter paramPaiHangAdapter, TextView paramTextView)
  {
    this.adapter = paramPaiHangAdapter;
    this.view = paramTextView;
  }

  @Override
  public final void onImageLoaded(Bitmap paramBitmap, String paramString)
  {
    ImageView localImageView = (ImageView)this.adapter.activity.getListView().findViewWithTag(paramString);
    if (localImageView != null)
    {
      this.view.setVisibility(View.VISIBLE);
      localImageView.setImageBitmap(paramBitmap);
    }
  }
}
