/*
 * Background share for the share list. It takes the ShareObject from params, swaps it for the
 * bound account of the same type, and shares through that account's handler. The handler's result
 * entry, as a string, is stored as res; if the map or the key is missing, res is stored as null.
 */
package com.allavel.user;

import android.content.Context;

import com.allavel.common.async.Task;

import java.util.Map;

final class ShareListTask extends Task {

	final ShareListActivity activity;

	ShareListTask(ShareListActivity that) {
		this.activity = that;
	}

	@Override
	public int execute(Context context, Map<String, Object> params)
			throws Exception {
		Object so = params.get("shareObject");
		ShareObject shareobject = (ShareObject)so;

		UserService us = UserService.getInstance();
		ShareObject _shareobject = us.getBoundShare(shareobject
				.getShareType());

		ShareFactory sf = ShareFactory.getInstance();

		ShareHandler shsvc = ShareFactory
				.getShareService(_shareobject);

		// The static ShareHandler.token is set to the app's package name before each share.
		ShareHandler.token = context.getPackageName();
		Map result = shsvc
				.shareContent(
						_shareobject.getShareUsername(),
						_shareobject.getSharePassword(),
						new ShareAuthInfo(us.getExtraInfo(),
								(byte) 0));

		String res = null;
		if ((result != null)
				&& (result
						.containsKey("result"))) {
			res = result.get("result")
					.toString();
		}
		putResult("res", res);

		return 0;
	}

}
