/*
 * On click, starts the home screen through an implicit intent with a fixed action, the package
 * name plus ":" as data and "index" 0, then finishes this list activity. FLAG_ACTIVITY_CLEAR_TOP
 * closes the activities above an existing instance of the target.
 */
package com.allavel.common.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class BaseListGoHomeListener implements View.OnClickListener
{
    final BaseListActivity activity;

    BaseListGoHomeListener(BaseListActivity activity_)
    {
        activity = activity_;
    }

    @Override
    public final void onClick(View v)
    {
        Intent intent = new Intent();
        intent.setAction("com.kuaishou.index");
        intent.setData(Uri.parse(activity.getApplicationContext().getPackageName() + ":"));
        intent.putExtra("index", 0);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);	//跳转到主Activity后finish掉其他Activity
        activity.startActivity(intent);
		activity.finish();
    }
}
