/*
 * Hands the current playlist and playback position to the DLNA control screen, then closes the
 * player. A click copies the asset metadata, every item's URL and the chapter index into an
 * Intent, reads the position from the video view, starts the DLNA activity and finishes with
 * result 0.
 */
package com.allavel.videoplayer;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.allavel.dlna.DlnaControlActivity;

import java.util.ArrayList;

final class DlnaLaunchClickListener implements View.OnClickListener {

	  DlnaLaunchClickListener(VideoPlayerActivity videoPlayerActivity) {
      owner = videoPlayerActivity;
	  }
	  
	  @Override
	  public final void onClick(View v)
    {
        Intent intent = new Intent();
        intent.setClass(owner, com.allavel.dlna.DlnaControlActivity.class);
        ArrayList<String> al = new ArrayList<String>();
        for (int i = 0; i < owner.playItems.size(); i++)
        {
            // Each URL is parsed and re-serialized in playlist order, so index i in the list
            // matches chapterIndex.
            al.add(Uri.parse(owner.playItems.get(i).url).toString());
        }

        intent.putExtra("assetName", owner.assetName);
        intent.putExtra("valid", owner.validSeconds);
        intent.putExtra("videoType", owner.videoType);
        intent.putExtra("isRealfilepath", owner.isRealFilePath);
        // Only the first item's referer is sent; playItems must not be empty or get(0) throws.
        if (owner.playItems.get(0).referer != null)
        {
            intent.putExtra("referer", owner.playItems.get(0).referer);
        }
        intent.putStringArrayListExtra("urls", al);
        intent.putExtra("toShareIndex", owner.chapterIndex);
        owner.playedTime = owner.videoView.getCurrentPosition();
        // A negative position is clamped to 0 so the receiver never gets a negative seek value.
        if (owner.playedTime < 0)
        {
        	owner.playedTime = 0;
        }
        intent.putExtra("toShareSeekToValue", owner.playedTime);
        owner.startActivity(intent);
        owner.setResult(0);
        owner.finish();
    }

    final VideoPlayerActivity owner;
}
