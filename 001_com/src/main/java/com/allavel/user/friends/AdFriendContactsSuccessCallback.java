/*
 * Handles a finished contact load. It reads the JSON string stored under "result", fills the
 * activity's list view with the parsed contacts, and then hands the same JSON to the activity to
 * sync under the given account.
 */
package com.allavel.user.friends;

import android.content.Context;
import android.widget.Toast;

import com.allavel.AppResources;
import com.allavel.common.async.SuccessCallback;

import java.util.List;
import java.util.Map;

final class AdFriendContactsSuccessCallback extends SuccessCallback {
	final AdFriend4SMSListActivity activity;
	final String account;

	AdFriendContactsSuccessCallback(AdFriend4SMSListActivity activity,
			String account) {
		this.activity = activity;
		this.account = account;
	}

	
	@Override
	public final void onSuccess(Context ctx, Map<String, Object> result) {
		String contactsJson = (String) result.get("result");
		// An empty JSON array means no contacts came back, so only a toast is shown and the list
		// and sync steps are skipped.
		if ("[]".equals(contactsJson)) {
			Toast.makeText(activity.activity, "通讯录中暂无联系人",Toast.LENGTH_LONG).show();
		} else {
			// A null result leaves this list null, so the adapter is given null and the sync step
			// below does not run.
			List<AddFriendInfo> addFriends = null ;
			if(contactsJson != null){
				addFriends = AddFriendInfo.parseFriendList(contactsJson);
			}
			AdFriend4SMSListActivity.FriendContactAdapter adapter = activity.new FriendContactAdapter(activity.activity,
					AppResources.LayoutResource.friend4sms_row, addFriends);
			activity.getListView().setAdapter(adapter);
			
			if(contactsJson != null){
				AdFriend4SMSListActivity.syncContacts(activity, account, contactsJson);
			}
			
		}

	}
}
