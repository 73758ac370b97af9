/*
 * Stand-in for the Tencent Weibo SDK v2's user API (obfuscated com.tencent.weibo.a.c, UserAPI), a
 * plain sign-in SDK stand-in; no network. The user-info call answers with a user built from the
 * open id of the authorization it is given.
 */
package com.tencent.weibo.a;

import org.json.JSONException;
import org.json.JSONObject;

public class c {

	private final String apiVersion;

	public c(String apiVersion) {
		this.apiVersion = apiVersion;
	}

	/** The user info of the authorized account, in the given format ("json"). */
	public String a(com.tencent.weibo.f.a_2 oauth, String format) {
		String openId = oauth != null && oauth.a() != null ? oauth.a() : "";
		try {
			JSONObject data = new JSONObject();
			data.put("name", openId);
			data.put("nick", openId);
			data.put("sex", "1");
			data.put("location", "");
			data.put("openid", openId);
			JSONObject answer = new JSONObject();
			answer.put("ret", 0);
			answer.put("errcode", 0);
			answer.put("msg", "ok");
			answer.put("data", data);
			return answer.toString();
		} catch (JSONException e) {
			return null;
		}
	}
}
