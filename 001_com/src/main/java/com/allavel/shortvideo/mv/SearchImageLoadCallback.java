/*
 * Image-cache callback for search rows. When an image loads, it finds the row image tagged with
 * the image key in the activity's list view, sets the bitmap and makes the captured text view
 * visible.
 */
package com.allavel.shortvideo.mv;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.allavel.common.ImageCache;

final class SearchImageLoadCallback implements ImageCache.ImageCallback {
    final SearchActivity.SearchResultAdapter adapter;
    final TextView placeholder;

    SearchImageLoadCallback(SearchActivity.SearchResultAdapter searchresultadapter, TextView textview) {
        super();
        adapter = searchresultadapter;
        placeholder = textview;
    }

    @Override
    public final void onImageLoaded(Bitmap bitmap, String s) {
        // Looking the view up by tag at load time means nothing is drawn, and the text view stays
        // as it was, when no visible view carries this key.
        ImageView imageview = (ImageView) adapter.activity.getListView().findViewWithTag(s);
        if (imageview != null) {
            placeholder.setVisibility(View.VISIBLE);
            imageview.setImageBitmap(bitmap);
        }
    }
}
