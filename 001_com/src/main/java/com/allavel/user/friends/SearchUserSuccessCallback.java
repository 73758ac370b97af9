/*
 * Turns the encrypted search reply stored under "res" into a result. It decrypts the reply with
 * CryptoUtil, parses the JSON, and then either opens the friend detail screen with a filled
 * AddFriendInfo or shows the server message in a dialog.
 */
package com.allavel.user.friends;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.allavel.common.StringUtils;
import com.allavel.common.async.SuccessCallback;
import com.allavel.user.CryptoUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class SearchUserSuccessCallback extends SuccessCallback {
	final SearchUserActivity activity;

	SearchUserSuccessCallback(SearchUserActivity activity) {
		this.activity = activity;
	}

	
	@Override
	public final void onSuccess(Context ctx, Map<String, Object> result) {
		
		Object resObj = result.get("res");
		
		if(resObj == null){
			activity.showMessage("查找失败，请重新查找");
			return;
		}
		
		String jsonRes = null;
		
		try {
			jsonRes = CryptoUtil.decrypt(resObj.toString());
			JSONObject res = new JSONObject(jsonRes);
			// Any non-zero resultCode takes the match branch; zero shows the decoded message field
			// instead.
			if(res.getLong("resultCode") != 0){
				AddFriendInfo addFriend = new AddFriendInfo();
				// The name fields are decoded as GBK text, while photo, phone and status are
				// copied as given.
				addFriend.setContactName(StringUtils.decode(res.getString("contactName"), "GBK"));
				addFriend.setLoginName(StringUtils.decode(res.getString("loginName") , "GBK"));
				addFriend.setUserPhoto(res.getString("userPhoto"));
				addFriend.setPhoneNumber(res.getString("phoneNumber"));
				addFriend.setStatus(res.getString("status"));
				
				Intent intent = new Intent();
				intent.setClass(activity.activity, AddFriendDetailActivity.class);
				intent.putExtra("addfriend", addFriend);
				activity.startActivity(intent);
			}else{
				String nickname = StringUtils.decode(res.getString("message"),"GBK");
				activity.showMessage(nickname);
			}
		} catch (JSONException e) { 
			Toast.makeText(ctx, "error", Toast.LENGTH_SHORT).show();
		} 
		
		
		
		
		
	}
}
