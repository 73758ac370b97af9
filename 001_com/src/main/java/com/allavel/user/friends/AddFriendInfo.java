/*
 * Serializable record of one contact candidate (contact name, login name, phone number, status
 * code and photo), plus a parser that builds a list of them from a JSON array string. Entries are
 * put into intents for other activities, and their status string picks the action offered for each
 * contact.
 */
package com.allavel.user.friends;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AddFriendInfo implements Serializable {

	private String contactName;
	private String loginName;
	private String phoneNumber;
	/**
	 * Entries without a status keep "-1", which none of the action branches for "0", "1" or "2"
	 * match.
	 */
	private String status = "-1";
	private String userPhoto;

	public static List<AddFriendInfo> parseFriendList(String jsonStr) {
		List<AddFriendInfo> list = new ArrayList<AddFriendInfo>();

		try {
			// Any JSONException ends parsing, including a malformed string or an entry missing
			// contactName or phoneNumber. Entries read before the failure stay in the returned
			// list, which is never null.
			JSONArray jsonArray = new JSONArray(jsonStr);

			for (int i = 0; i < jsonArray.length(); i++) {
				AddFriendInfo addFriend = new AddFriendInfo();

				JSONObject info = jsonArray.getJSONObject(i);

				addFriend.contactName = info.getString("contactName");
				addFriend.phoneNumber = info.getString("phoneNumber");

				if (info.has("loginName")) {
					addFriend.loginName = info.getString("loginName");
				}

				if (info.has("status")) {
					addFriend.status = info.getString("status");
				}

				if (info.has("userPhoto")) {
					addFriend.userPhoto = info.getString("userPhoto");
				}

				list.add(addFriend);
			}
		} catch (JSONException e) {
		}

		return list;
	}

	public final String getContactName() {
		return contactName;
	}

	public final void setContactName(String contactName) {
		this.contactName = contactName;
	}

	public final String getLoginName() {
		return loginName;
	}

	public final void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public final String getPhoneNumber() {
		return phoneNumber;
	}

	public final void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public final String getStatus() {
		return status;
	}

	public final void setStatus(String status) {
		this.status = status;
	}

	public final String getUserPhoto() {
		return userPhoto;
	}

	public final void setUserPhoto(String userPhoto) {
		this.userPhoto = userPhoto;
	}

}
