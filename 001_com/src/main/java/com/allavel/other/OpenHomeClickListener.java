/*
 * Returns to the app's home screen. It sends the custom index action with the package name plus
 * ":" as its data URI and index 0 as an extra, then finishes this activity.
 */
package com.allavel.other;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class OpenHomeClickListener implements View.OnClickListener {
    final KSGameActivity activity;

    OpenHomeClickListener(KSGameActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        Intent localIntent2 = new Intent();
        localIntent2.setAction("com.kuaishou.index");
        localIntent2.setData(Uri.parse(
                activity.getApplicationContext().getPackageName() + ":"));
        localIntent2.putExtra("index", 0);
        localIntent2.setFlags(67108864);
        activity.startActivity(localIntent2);
        activity.finish();
    }
}
