/*
 * Back-button listener that finishes its list activity, which returns to whatever activity lies
 * beneath it on the stack.
 */
package com.allavel.common.activity;

import android.view.View;

final class BaseListBackListener implements View.OnClickListener
{
    final BaseListActivity activity;

    BaseListBackListener(BaseListActivity activity_)
    {
        activity = activity_;
    }

    @Override
    public final void onClick(View v)
    {
        activity.finish();
    }
}
