/*
 * Rebuilds the contact-invite list from a status response. It parses the JSON under "result",
 * checks its ret code, and merges the contact groups in data into the adapter already set on the
 * activity's list view. Groups are appended in the order info1, info0, info2, and that order
 * decides the row order. A ret other than "0" shows the server's msg as a toast instead.
 */
package com.allavel.user.friends;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.async.SuccessCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class AdFriendStatusSuccessCallback extends SuccessCallback {
	final AdFriend4SMSListActivity activity;

	AdFriendStatusSuccessCallback(AdFriend4SMSListActivity activity) {
		this.activity = activity;
	}


	@Override
	public final void onSuccess(Context ctx, Map<String, Object> result) {

		String jsonStr = (String) result.get("result");

		if (jsonStr != null) {
			// The cast relies on the contacts callback having already installed a
			// FriendContactAdapter on this list view.
			AdFriend4SMSListActivity.FriendContactAdapter adapter = (AdFriend4SMSListActivity.FriendContactAdapter) activity
					.getListView().getAdapter();

			List<AddFriendInfo> sortedList = new ArrayList<AddFriendInfo>();

			try {

				JSONObject res = new JSONObject(jsonStr);
				String ret = res.getString("ret");
				String msg = res.getString("msg");

				if (ret.equals("0")) {
					JSONObject jsonData = res.getJSONObject("data");

					if (jsonData.has("info1")) {
						JSONArray jsonInfo1 = jsonData.getJSONArray("info1");
						List<AddFriendInfo> list1 = AddFriendInfo
								.parseFriendList(jsonInfo1.toString());
						sortedList.addAll(list1);
					}

					if (jsonData.has("info0")) {
						JSONArray jsonInfo0 = jsonData.getJSONArray("info0");
						List<AddFriendInfo> list0 = AddFriendInfo
								.parseFriendList(jsonInfo0.toString());
						sortedList.addAll(list0);
					}

					if (jsonData.has("info2")) {
						JSONArray jsonInfo2 = jsonData.getJSONArray("info2");
						List<AddFriendInfo> list2 = AddFriendInfo
								.parseFriendList(jsonInfo2.toString());
						sortedList.addAll(list2);
					}

					// The adapter is cleared only when at least one entry arrived, so a data
					// object with no groups leaves the old rows in place.
					if (sortedList.size() > 0) {
						adapter.clear();
						for (int i = 0; i < sortedList.size(); i++) {
							adapter.add(sortedList.get(i));
						}
					}

					adapter.notifyDataSetChanged();

				} else {
					Toast.makeText(activity.activity, msg, Toast.LENGTH_SHORT)
							.show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
