/*
 * Click listener that keeps a reference to its asset activity and does nothing when clicked.
 * BaseAssetActivity sets it on its remote-control button.
 */
package com.allavel.common.activity;

import android.view.View;

/**
 * 空佔位符號的資源點擊事件監聽器
 */
final class AssetEmptyClickListener implements View.OnClickListener
{

    final BaseAssetActivity activity;

    AssetEmptyClickListener(BaseAssetActivity activity_)
    {
        activity = activity_;

    }

    @Override
    public final void onClick(View v)
    {
        // 空的監聽器
    }
}
