/*
 * Opens a chooser for sharing the app as plain text, with the share_friend string as the subject,
 * then calls listUserApps.
 */
package com.allavel.other;

import android.content.Intent;
import android.view.View;

import com.allavel.AppResources;
import com.allavel.common.StringUtils;

final class ShareAppClickListener implements View.OnClickListener {

    final KSAboutActivity activity;

    ShareAppClickListener(KSAboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent localIntent = new Intent("android.intent.action.SEND");
        localIntent.setType("text/plain");
        localIntent.putExtra("android.intent.extra.SUBJECT",
            this.activity.getString(AppResources.StringResource.share_friend));
        // The text is the removead_share_content string with {appname} filled in from app_name and
        // {apkdownloadurl} filled in with appInfo.getAppKey().
        localIntent.putExtra("android.intent.extra.TEXT",
            StringUtils.replace(
                StringUtils.replace(this.activity.getString(AppResources.StringResource.removead_share_content),
                    "{appname}", this.activity.getString(AppResources.StringResource.app_name)),
                "{apkdownloadurl}",
                this.activity.appInfo.getAppKey()));
        // The chooser is titled with the activity's title.
        this.activity.startActivity(Intent.createChooser(localIntent, this.activity.getTitle()));
        // listUserApps runs right after the chooser is started and does not wait for the user to
        // pick a target.
        KSAboutActivity.listUserApps(this.activity.context);
    }
}
