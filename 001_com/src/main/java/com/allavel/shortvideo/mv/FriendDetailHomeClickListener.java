/*
 * Home button that starts the package-specific start activity.
 */
package com.allavel.shortvideo.mv;

import android.content.Intent;
import android.view.View;

final class FriendDetailHomeClickListener implements View.OnClickListener {
    FriendDetailHomeClickListener(FriendDetailActivity activity) {
        this.outer = activity;
    }

    final FriendDetailActivity outer;

    @Override
    public final void onClick(View view) {
        // Unlike the exchange version, this one sets no flags and no index extra and leaves the
        // detail screen open.
        String packageName = this.outer.context.getPackageName();
        Intent intent = new Intent();
        if (packageName.contains("com.allavel.shortvideo.mv")) {
            intent.setClassName(this.outer.getApplicationContext(), "com.allavel.shortvideo.mv.ShortvideoTabActivity");
        } else if (packageName.contains("com.allavel.vodapp")
                || packageName.contains("com.allavel.hdtogoapp")
                || packageName.contains("com.allavel.vodapp4pad7in")) {
            intent.setClassName(this.outer.getApplicationContext(), "com.allavel.vodapp.IndexActivity");
        }

        this.outer.startActivity(intent);
    }
}
