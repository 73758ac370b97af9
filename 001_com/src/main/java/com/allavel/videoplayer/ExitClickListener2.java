/*
 * Click listener for the exit control: it sets a cancelled result and finishes the activity, and
 * for detail playback first launches the index action.
 */
package com.allavel.videoplayer;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class ExitClickListener2 implements View.OnClickListener {
    final HardVideoPlayerActivity activity;

    ExitClickListener2(HardVideoPlayerActivity m) {
        this.activity = m;
    }

    @Override
	public final void onClick(View v) {
        this.activity.setResult(Activity.RESULT_CANCELED);
        if(this.activity.isDetailPlay) {
            Intent intent = new Intent();
            intent.setAction("com.kuaishou.index");
            // The data URI is only this app's package name followed by a colon.
            intent.setData(Uri.parse(this.activity.getApplicationContext().getPackageName() + ":"));
            intent.setFlags(0x4000000);
            intent.putExtra("index", 0);
            this.activity.startActivity(intent);
        }

        this.activity.finish();
    }
}
