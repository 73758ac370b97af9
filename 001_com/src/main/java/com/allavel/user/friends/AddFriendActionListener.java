/*
 * Runs the action button on a friend detail screen and chooses by the friend's status string. "0"
 * opens an SMS composer with an invitation text, "1" follows the friend through the activity, and
 * "2" opens a private message screen for the friend's login name. Any other value opens an empty
 * SMS to the friend's number.
 */
package com.allavel.user.friends;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.allavel.AppResources;
import com.allavel.user.UserService;
import com.allavel.user.message.UserMessageDetailActivity;

final class AddFriendActionListener implements View.OnClickListener {
	final AddFriendDetailActivity activity;

	final AddFriendInfo friend;

	AddFriendActionListener(AddFriendDetailActivity activity,
			AddFriendInfo friend) {
		this.activity = activity;
		this.friend = friend;
	}

	@Override
	public final void onClick(View v) {
		// Entries parsed without a status keep the default "-1", which lands in the final
		// plain-SMS branch.
		if (friend.getStatus().equals("0")) {// 邀请

			// The invitation names the current user's phone when it is non-empty, and otherwise
			// the username.
			String mySeriesAccount = "";
			if (UserService.getInstance().getPhone() != null
					&& !"".equals(UserService.getInstance().getPhone())) {
				mySeriesAccount = UserService.getInstance().getPhone();
			} else {
				mySeriesAccount = UserService.getInstance().getUsername();
			}
			String formatNum = friend.getPhoneNumber();
			Uri smsUri = Uri.parse("sms:" + formatNum);
			Intent intent = new Intent(Intent.ACTION_SENDTO,
					smsUri);
			intent.putExtra("sms_body", "快手可以在线看电影和下载,挺简单的,推荐你用一下。下载地址:"
					+ activity.getString(AppResources.StringResource.app_download_url)
					+ ",记得安装后加我快手帐号:" + mySeriesAccount);
			activity.startActivity(intent);

		} else if (friend.getStatus().equals("1")) {// 关注
			activity.followFriend(friend);
		} else if (friend.getStatus().equals("2")) {// 私信
			Intent intent = new Intent();
			intent.setClass(activity.activity,
					UserMessageDetailActivity.class);
			intent.putExtra("type", "0");
			// 填入目标用户登录名
			intent.putExtra("fromUser", friend.getLoginName());

			activity.startActivity(intent);
		} else {// 短信
			String formatNum = friend.getPhoneNumber();

			Uri smsUri = Uri
					.parse("smsto:" + formatNum);
			Intent it = new Intent(Intent.ACTION_SENDTO, smsUri);
			it.putExtra("sms_body", "");
			activity.startActivity(it);
		}
	}
}
