/*
 * Task run by the share-bind TaskRunner. It calls UserService.bindShareAccount for share type 3
 * with the entered username, the password and the activity context. It stores the returned
 * ApiResult under UserResult and always returns 0.
 */
package com.allavel.shortvideo.mv;

import android.content.Context;

import com.allavel.common.async.Task;
import com.allavel.user.ApiResult;
import com.allavel.user.UserService;

import java.util.Map;

final class PrepaidShareBindTask extends Task {
	 PrepaidShareBindTask(PrepaidShareBindListener owner,String username,String password){
	  	this.owner = owner;
	  	this.username = username;
	  	this.password = password;
	}
	@Override
	public final int execute(Context context,Map<String, Object> params){
		UserService userService  = UserService.getInstance();
		ApiResult res = userService.bindShareAccount(3,"开心网",this.username,this.password,this.owner.owner.owner.activity.context,null,null,null);
		// The key UserResult must match the one PrepaidShareBindResultHandler reads. Otherwise the
		// handler sees null and shows nothing.
		putResult("UserResult", res);
		return 0;
	}
	final String password;
	final String username;
	final PrepaidShareBindListener owner;
}
