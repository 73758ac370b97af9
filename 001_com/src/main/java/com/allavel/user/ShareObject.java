/*
 * Holds one bound share account: its name, numeric type, nickname, title, login credentials,
 * tokens and expiry, with accessors. parseJson and toJson convert it to and from a JSON object
 * with the keys sharetype, sharename, shareusername, sharepassword, access_token and
 * access_token_secret. Title, nickname and expiry are not part of that JSON form.
 */
package com.allavel.user;

import org.json.JSONObject;

public final class ShareObject {

	private String shareName;
	private String shareTitle;
	private String shareNickname;
	private int shareType;
	private String accessToken;
	private String accessTokenSecret;
	private String shareUsername;
	private String sharePassword;
	private String expireIn;

	
    public ShareObject(String name, int shareType)
    {
        this.shareName = name;
        this.shareType = shareType;
    }
    public ShareObject()
    {
    }

	/**
	 * All six keys are required. A missing key or malformed text makes JSONObject throw; the trace
	 * is printed and null is returned. getInt also accepts a sharetype written as a string such as
	 * "1", which is how toJson writes it.
	 */
	public static ShareObject parseJson(String json) {
		ShareObject so = new ShareObject();
		JSONObject jo = null;
		try{
		jo = new JSONObject(json);
		so.shareName = jo.getString("sharename");
		so.shareType = jo.getInt("sharetype");
		so.shareUsername = jo.getString("shareusername");
		so.sharePassword = jo.getString("sharepassword");
		so.accessToken = jo.getString("access_token");
		so.accessTokenSecret = jo.getString("access_token_secret");
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			so = null;
		}
		return so;
	}

	public final String getShareTitle() {
		return shareTitle;
	}

	public final void setShareType(int shareType) {
		this.shareType = shareType;
	}

	public final void setShareTitle(String shareTitle) {
		this.shareTitle = shareTitle;
	}

	public final String getShareNickname() {
		return shareNickname;
	}

	public final void setShareNickname(String shareNickname) {
		this.shareNickname = shareNickname;
	}

	public final String getAccessToken() {
		return accessToken;
	}

	public final void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public final String getAccessTokenSecret() {
		return accessTokenSecret;
	}

	public final void setAccessTokenSecret(String accessTokenSecret) {
		this.accessTokenSecret = accessTokenSecret;
	}

	/**
	 * A null username, password or name reads as "", so toJson and the share handlers never
	 * receive null for these.
	 */
	public final String getShareUsername() {
		return this.shareUsername == null ? "" : shareUsername;
	}

	public final void setShareUsername(String shareUsername) {
		this.shareUsername = shareUsername;
	}

	public final String getSharePassword() {
		return this.sharePassword == null ? "" : sharePassword;
	}

	public final void setSharePassword(String sharePassword) {
		this.sharePassword = sharePassword;
	}

	public final String getExpireIn() {
		return expireIn;
	}

	public final void setExpireIn(String expireIn) {
		this.expireIn = expireIn;
	}

	public final int getShareType() {
		return shareType;
	}

	public final void setShareName(String shareName) {
		this.shareName = shareName;
	}

	public final String getShareName() {
		return this.shareName == null ? "" : shareName;
	}

	public final String toJson() {
		StringBuffer sb = new StringBuffer("{");
		// sharetype is written as a quoted string; for example, type 4 becomes "sharetype":"4".
		sb.append("\"sharetype\":\"").append(this.shareType).append("\",");
		sb.append("\"sharename\":").append(JSONObject.quote(this.getShareName())).append(",");
		sb.append("\"shareusername\":").append(JSONObject.quote(this.getShareUsername())).append(",");
		sb.append("\"sharepassword\":").append(JSONObject.quote(this.getSharePassword())).append(",");
		// String.valueOf turns a null token into the text "null", so a round trip through
		// parseJson gives back the string "null" rather than null.
		sb.append("\"access_token\":").append(JSONObject.quote(String.valueOf(this.accessToken))).append(",");
		sb.append("\"access_token_secret\":").append(JSONObject.quote(String.valueOf(this.accessTokenSecret)));
		sb.append("}");
		return sb.toString();
	}
}
