/*
 * On click, starts the home screen through an implicit intent with a fixed action, data made of
 * the app's package name plus ":" and the extra "index" set to 0, then finishes the current
 * activity. FLAG_ACTIVITY_CLEAR_TOP brings an existing instance of the target to the top and
 * closes the activities above it.
 */
package com.allavel.common.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class BaseActivityGoHomeListener implements View.OnClickListener
{
    final BaseActivity activity;

    BaseActivityGoHomeListener(BaseActivity activity_)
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
