/*
 * Decides how a check-in submission ends and stores that as msgType, together with the activity's
 * current comment object, for the success callback. Its checks run in order: login, then blank
 * content, then the rate limit, then the submission.
 */
package com.allavel.other;

import android.app.Application;
import android.content.Context;

import com.allavel.common.async.Task;
import com.allavel.exchange.model.ExchangeInfo;
import com.allavel.user.UserService;

import java.util.Map;

final class LoadCheckInItemTask extends Task {
	LoadCheckInItemTask(CheckInActivity outer, String content){
		this.activity = outer;
		this.content = content;
	}
	@Override
	public final int execute(Context context, Map<String, Object> params) throws Exception {
		CheckInHelper checkInHelper = CheckInHelper.getInstance();
		
		int msgType = 0;
		
		// A user who is not logged in gets msgType 4, and nothing is submitted.
		if (!UserService.getInstance().isLoggedIn(activity.activity)) {
			msgType = 4;
			putResult("msgType", msgType);
			putResult("msgObj", activity.comment);
		} else {
			// The rate-limit key joins the login name and the asset key, e.g. "name_42".
			String loginNameKey = activity.loginName + "_" + activity.assetKey;
			Application application = activity.getApplication();
			if (content == null || content.trim().length() == 0) {
				// Blank content gives 101 and skips both the rate check and the submission.
				msgType = 101;				
			}else if(CheckInHelper.isRateLimited(application, "com.allavel.checkin", loginNameKey)) {	
				// A rate-limited user gets 2; a new empty comment replaces the activity's comment
				// before the early return.
				activity.comment = new ExchangeInfo();
				
				msgType = 2;
				
				putResult("msgType", msgType);
				putResult("msgObj", activity.comment);
				return 0;
			} else {
				// Otherwise submitComment's return value becomes msgType, and whatever comment the
				// activity holds afterwards is sent.
				msgType = activity.submitComment(activity.assetInfo, activity.loginName, content);
			}			   
			putResult("msgType", msgType);
			putResult("msgObj", activity.comment);
		}		
		return 0;
	}
	
	final CheckInActivity activity;
	final String content;
}
