/*
 * Home button that chooses the start activity from the application's package name, opens it with
 * tab index 0 and finishes the current screen.
 */
package com.allavel.shortvideo.mv;

import android.content.Intent;
import android.view.View;

final class ExchangeTabHomeClickListener implements View.OnClickListener {
    ExchangeTabHomeClickListener(ExchangeTabListActivity activity) {
        this.outer = activity;
    }

    final ExchangeTabListActivity outer;

    @Override
    public final void onClick(View view) {
        String packetName = this.outer.getPackageName();
        Intent intent;
        (intent = new Intent()).setFlags(67108864);
        // The package name decides the target: the short-video package opens
        // ShortvideoTabActivity, and the vod and hdtogo packages open IndexActivity.
        if (packetName.contains("com.allavel.shortvideo.mv")) {
            intent.setClassName(this.outer.getApplicationContext(), "com.allavel.shortvideo.mv.ShortvideoTabActivity");
        } else if (packetName.contains("com.allavel.vodapp") || packetName.contains("com.allavel.hdtogoapp") || packetName.contains("com.allavel.vodapp4pad7in")) {
            intent.setClassName(this.outer.getApplicationContext(), "com.allavel.vodapp.IndexActivity");
        }

        intent.putExtra("index", 0);
        this.outer.startActivity(intent);
        // Finishing here removes the exchange list from the back stack after the home screen is
        // started.
        this.outer.finish();
    }
}
