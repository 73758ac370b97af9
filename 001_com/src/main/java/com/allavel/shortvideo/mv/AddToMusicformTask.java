/*
 * Background task that adds the activity's pending item to the named music form. It stores the
 * asset name and the service's outcome code under "assetname" and "outcome", and
 * AddToMusicformCallback reads them from there.
 */
package com.allavel.shortvideo.mv;

import android.content.Context;

import com.allavel.common.async.Task;

import java.util.Map;

final class AddToMusicformTask extends Task {

	final ShortvideoTopActivity activity;
	final String musicformName;
	final int outcomeFlag;
	
	AddToMusicformTask(ShortvideoTopActivity activity,String musicformName,int outcomeFlag){
		this.activity=activity;
		this.musicformName=musicformName;
		this.outcomeFlag=outcomeFlag;
	}
	
	@Override
	public int execute(Context context, Map<String, Object> joParams)
			throws Exception {
		
		int outcome = MusicFormService.addSong(musicformName, 
				activity.pendingItem,outcomeFlag, context);
		putResult("assetname",activity.pendingItem.getAssetName() );
		putResult("outcome", Integer.valueOf(outcome) );

		return 0;
	}

}
