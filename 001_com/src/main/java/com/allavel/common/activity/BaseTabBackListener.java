/*
 * Back-button listener that finishes its tab activity, returning to whatever activity lies beneath
 * it.
 */
package com.allavel.common.activity;

import android.view.View;

final class BaseTabBackListener implements View.OnClickListener
{
    final BaseTabActivity activity;

    BaseTabBackListener(BaseTabActivity activity_)
    {
        activity = activity_;

    }

    @Override
    public final void onClick(View v)
    {
        activity.finish();
    }
}
