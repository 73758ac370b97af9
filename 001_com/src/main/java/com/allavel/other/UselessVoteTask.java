/*
 * Posts a "useless" vote for the dialog's entry through CheckInHelper.postAdComment. It passes the
 * application, the fixed "com.allavel.checkin" key and the string the click listener handed on,
 * then stores the row position and the reply.
 */
package com.allavel.other;

import android.app.Application;
import android.content.Context;

import com.allavel.common.async.Task;

import java.util.Map;

final class UselessVoteTask extends Task {
	UselessVoteTask(CheckInItemDialogListener outer){
		this.parent = outer;
	}
	@Override
	public final int execute(Context context, Map<String, Object> params) throws Exception {
		CheckInHelper checkInHelper = CheckInHelper.getInstance();
		Application application = parent.parent.activity.getApplication();
		CheckInActivity mContext = parent.parent.activity.activity;
		String result = checkInHelper.postAdComment(application,"com.allavel.checkin",
				parent.userName, parent.item,"useless");
		
		// The keys "index" and "res" must match what UselessVoteSuccessCallback reads.
		putResult("index", parent.position);
		putResult("res", result);
		return 0;
	}
	
	final CheckInItemDialogListener parent;
}
