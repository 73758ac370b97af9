package com.allavel.videoplayer;

import android.view.View;

import com.allavel.common.Logger;

/**
 * Advances to the next chapter, clamping at the last one.
 */
final class NextClickListener3 implements View.OnClickListener {

	  NextClickListener3(VideoPlayerActivity videoPlayerActivity) {
      owner = videoPlayerActivity;
	  }
	  
	  @Override
	  public final void onClick(View v) {
			Logger.verbose(owner.logTag, "click Previous on position " + owner.chapterIndex);
	 	    // The index is incremented before the bounds check; on overflow it is reset to size-1,
	 	    // so the last chapter replays.
	 	    owner.chapterIndex ++;
	     	if (owner.chapterIndex < owner.playItems.size()) {
	     		// current episode not at the end of episode list, play it directly
	     		owner.reloadChapter(owner.chapterIndex);
	     	} else {
	     		// current episode is at the end of episode list, just play the last episode
	     		owner.chapterIndex = (owner.playItems.size()-1);
	     		owner.reloadChapter(owner.chapterIndex);
	     	}
			
		}

    final VideoPlayerActivity owner;
}
