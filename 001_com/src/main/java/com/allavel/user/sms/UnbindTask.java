/*
 * Posts the unbind form request from the TaskRunner's task and stores the raw reply, which may be
 * null, under result for UnbindResultHandler.
 */
package com.allavel.user.sms;

import android.content.Context;

import com.allavel.common.ApiUrls;
import com.allavel.common.HttpUtils;
import com.allavel.common.StringUtils;
import com.allavel.common.async.Task;

import java.util.HashMap;
import java.util.Map;

final class UnbindTask extends Task {
	final BindSmsService service;
	final String username;
	final String phone;

	UnbindTask(BindSmsService service, String username, String phone) {
		this.service = service;
		this.username = username;
		this.phone = phone;
	}

	public final int execute(Context context, Map<String, Object> data)
			throws Exception {
		Map<String, Object> formParams = new HashMap<String, Object>();
		formParams.put("method", "unbind");
		// The user name goes through StringUtils.encode with gbk, as in the other requests of this
		// service.
		formParams.put("username", StringUtils.encode(username, "gbk"));
		formParams.put("phone", phone);

		String response = HttpUtils.postFormString(ApiUrls.smsUrl, formParams);
		getResult().put("result", response);

		return 0;
	}
}
