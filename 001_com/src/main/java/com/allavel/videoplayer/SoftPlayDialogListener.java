/*
 * Switches from the hardware player to SoftVideoPlayerActivity after a hardware playback error. A
 * click copies every video item's URL, in order, into an Intent. It also copies the asset, item
 * and timing fields of the hardware activity. It then starts the software activity with request
 * code 1 and finishes the hardware activity.
 */
package com.allavel.videoplayer;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;

final class SoftPlayDialogListener implements DialogInterface.OnClickListener {

	SoftPlayDialogListener(HardErrorListener hardPlayErrorListener) {
      owner = hardPlayErrorListener;
	  }
	
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent();
        ArrayList<String> al = new ArrayList<String>();
        intent.setClass(owner.owner, com.allavel.videoplayer.SoftVideoPlayerActivity.class);
        // An empty videoItems list sends an empty "urls" list rather than failing.
        for (int i = 0; i < owner.owner.videoItems.size(); i++)
        {
        	al.add(Uri.parse(owner.owner.videoItems.get(i).url).toString());
        }

        intent.putStringArrayListExtra("urls", al);
        intent.putExtra("valid", owner.owner.validSeconds);
        intent.putExtra("videoType", owner.owner.videoType);
        intent.putExtra("isRealfilepath", owner.owner.isRealFilePath);
        intent.putExtra("assetName", owner.owner.assetName);
        intent.putExtra("assetId", owner.owner.assetId);
        intent.putExtra("assetType", owner.owner.assetType);
        intent.putExtra("itemId", owner.owner.itemId);
        intent.putExtra("idx", owner.owner.index);
        intent.putExtra("showtime", owner.owner.showTime);
        intent.putExtra("isOnline", owner.owner.isOnline);
        
        // When the activity has no referer, the referer extra is left out rather than set to null.
        if (owner.owner.referer != null) {
        	intent.putExtra("referer", owner.owner.referer);
        }
        
        owner.owner.startActivityForResult(intent, 1);
        owner.owner.finish();
        
    }

	final HardErrorListener owner;
}
