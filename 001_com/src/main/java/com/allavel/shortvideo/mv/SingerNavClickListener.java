/*
 * Click handler that starts SingerMainActivity from the stored activity with a plain explicit
 * intent carrying no flags or extras. The clicked view is ignored.
 */
package com.allavel.shortvideo.mv;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

final class SingerNavClickListener implements View.OnClickListener {

    SingerNavClickListener(final Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
          Intent intent = new Intent();
          intent.setClass(activity, SingerMainActivity.class);
          activity.startActivity(intent);     
    }

    final Activity activity;
    
}
