/*
 * Puts a loaded bitmap into the list row whose ImageView is tagged with the image URL. If no view
 * in the list carries that tag, the bitmap is dropped. Otherwise the placeholder text view given
 * at construction is made visible and the image is set.
 */
package com.allavel.shortvideo.mv;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.allavel.common.ImageCache.ImageCallback;

final class SingerAdapterImageCallback implements ImageCallback {
    final SingerActivity.SingerAdapter adapter;
    final TextView placeholder;
    
    SingerAdapterImageCallback(SingerActivity.SingerAdapter adapter, TextView placeholder) {
        this.adapter = adapter;
        this.placeholder = placeholder;
    }
    
    @Override
    public void onImageLoaded(Bitmap imageBitmap, String imageUrl) {
        ListView listView = adapter.activity.getListView();
        ImageView imageViewByTag = (ImageView) listView.findViewWithTag(imageUrl);

        if (imageViewByTag != null) {
            placeholder.setVisibility(View.VISIBLE);
            imageViewByTag.setImageBitmap(imageBitmap);
        }
    }
}
