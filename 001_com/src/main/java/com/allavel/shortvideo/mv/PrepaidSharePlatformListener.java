/*
 * Receives the index chosen in the share platform sheet. It starts sharing, or starts a bind
 * first. Indexes 0 to 4 each set PrepaidActivity.shareTarget and check share types 1 to 5 in turn
 * with UserService.hasBoundShare. If the type is bound, showShareDialog opens. If not, a toast
 * appears and a bind flow starts: WeiboWebViewActivity for types 1, 2 and 4, a credentials dialog
 * for type 3, and QQzoneLogin for type 5. Index 7 copies the current page URL to the clipboard.
 * Other indexes do nothing.
 */
package com.allavel.shortvideo.mv;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.allavel.shareclass.qq.QQzoneLogin;
import com.allavel.user.WeiboWebViewActivity;

final class PrepaidSharePlatformListener implements SelectionCallbacks.IndexCallback {
	PrepaidSharePlatformListener(final PrepaidShareClickListener owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onSelected(int pos) {
		// Index 0 maps to share type 1 and target sina. shareTarget is set before the bound check,
		// so it holds the choice whichever branch runs.
		if (pos == 0) {
			owner.activity.shareTarget = "sina";
			if (owner.activity.userService
					.hasBoundShare(1) == false) {
				Toast.makeText(owner.activity.context, "必须先绑定新浪微博才能分享哦", Toast.LENGTH_SHORT).show();
				Intent in = new Intent();
				in.putExtra("shareType", 1);
				in.setClass(owner.activity.context, WeiboWebViewActivity.class);
				in.putExtra("action", "UserBindShare");
				// Only this branch also passes the package name to WeiboWebViewActivity; the type
				// 2 and 4 intents carry only shareType and action.
				in.putExtra("packagename", owner.activity
						.getApplication().getPackageName());
				owner.activity.startActivity(in);
			} else {
				owner.activity.showShareDialog();
			}
		} else if (pos == 1) {
			owner.activity.shareTarget = "qq";

			if (owner.activity.userService
					.hasBoundShare(2) == false) {
				Toast.makeText(owner.activity.context, "必须先绑定腾讯微博才能分享哦", Toast.LENGTH_SHORT).show();
				Intent in = new Intent();
				in.setClass(owner.activity.context, WeiboWebViewActivity.class);
				in.putExtra("action", "UserBindShare");
				in.putExtra("shareType", 2);
				owner.activity.startActivity(in);
			} else {
				owner.activity.showShareDialog();
			}
		} else if (pos == 2) {
			owner.activity.shareTarget = "kaixin";
			// Type 3 is bound in place. The sharelogindialog view is inflated here and given to
			// PrepaidShareBindListener, which reads the username and password fields from that
			// same view when OK is pressed.
			if (owner.activity.userService
					.hasBoundShare(3) == false) {
				Toast.makeText(owner.activity.context, "必须先绑定开心网账号才能分享哦", Toast.LENGTH_SHORT).show();
				LayoutInflater factory = LayoutInflater
						.from(owner.activity.context);
				final View textEntryView = factory.inflate(
						R.layout.sharelogindialog, null);

				AlertDialog.Builder builder = new AlertDialog.Builder(owner.activity.context);
				builder.setTitle("请输入开心网用户名密码").setView(textEntryView)
						.setPositiveButton(R.string.str_ok, new PrepaidShareBindListener(this, textEntryView))
						.setNegativeButton(R.string.str_cancel, new PrepaidShareKaixinCancelListener(this)).create()
						.show();
			} else
				owner.activity.showShareDialog();
		} else if (pos == 3) {
			owner.activity.shareTarget = "renren";
			if (owner.activity.userService
					.hasBoundShare(4) == false) {
				Toast.makeText(owner.activity.context, "必须先绑定人人网帐号才能分享哦", Toast.LENGTH_SHORT).show();
				Intent in = new Intent();
				in.putExtra("shareType", 4);
				in.setClass(owner.activity.context, WeiboWebViewActivity.class);
				in.putExtra("action", "UserBindShare");
				owner.activity.startActivity(in);
			} else
				owner.activity.showShareDialog();
		} else if (pos == 4) {
			owner.activity.shareTarget = "tenxun";
			if (owner.activity.userService
					.hasBoundShare(5) == false) {
				Toast.makeText(owner.activity.context, "必须先绑定腾讯账号才能分享哦",
						Toast.LENGTH_SHORT).show();
				// Type 5 uses no intent. A QQzoneLogin built on the activity starts the bind
				// through its login call.
				QQzoneLogin qQzoneLogin = new QQzoneLogin(
						owner.activity);
				qQzoneLogin.login();
			} else
				owner.activity.showShareDialog();
		} else if (pos == 7) {
			String webviewUrl = owner.activity.webView.getUrl();
			// Build.VERSION.SDK is the API level as a string. The content ClipboardManager and
			// ClipData exist only from level 11, so lower levels use the older text
			// ClipboardManager. For example, level 10 parses to 10 and takes the setText path.
			if (Integer.parseInt(Build.VERSION.SDK) < 11) {
				android.text.ClipboardManager c = (android.text.ClipboardManager) owner.activity
						.getSystemService(Context.CLIPBOARD_SERVICE);
				c.setText(webviewUrl);
			} else {
				ClipboardManager c = (ClipboardManager) owner.activity
						.getSystemService(Context.CLIPBOARD_SERVICE);
				ClipData clip = ClipData.newPlainText("url", webviewUrl);
				c.setPrimaryClip(clip);
			}
			Toast.makeText(owner.activity.context, "成功复制链接地址", Toast.LENGTH_SHORT)
					.show();
		}
			
	}
	final PrepaidShareClickListener owner;
}
