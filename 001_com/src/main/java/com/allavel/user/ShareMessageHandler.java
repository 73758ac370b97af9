/*
 * Turns message codes sent to ShareManager's handler into toasts on ShareManager.activity. Code 6
 * shows the text carried in msg.obj, and the other listed codes show fixed texts. Expiry codes
 * also restart authorization: 100016 starts a QQzoneLogin, while 404, 405 and 14 launch
 * AuthorizeHelper for share types 1, 2 and 4. Codes not listed show nothing.
 */
package com.allavel.user;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.allavel.shareclass.qq.QQzoneLogin;

final class ShareMessageHandler extends Handler {
	final ShareManager shareManager;
	
	ShareMessageHandler(ShareManager shareManager)
	{
		this.shareManager=shareManager;
	}

	public final void handleMessage(Message msg) {
		switch (msg.what) {
		// Toasts here pass duration 0, the value of Toast.LENGTH_SHORT.
		case 113:
			Toast.makeText(
					this.shareManager.activity,
					"发送失败,请稍后再试",
					0).show();
			break;
		case 6:
			// msg.obj must be a String here; any other type throws ClassCastException.
			String message = (String) msg.obj;
			Toast.makeText(this.shareManager.activity, message,
					0)
					.show();
			break;
		case -1:
			Toast.makeText(this.shareManager.activity,
					"分享失败.",
					0).show();
			break;
		case 1000:
			Toast.makeText(
					this.shareManager.activity,
					"本接口私有参数错误,请根据上文的参数列表检查参数名及参数值是否正确.",
					0).show();
			break;
		case 3034:
			Toast.makeText(this.shareManager.activity,
					"空间被封,不能进行分享.", 0)
					.show();
			break;
		case 40034:
			Toast.makeText(
					this.shareManager.activity,
					"您已经发送了相同记录,请在30秒后重新发送",
					0).show();
			break;
		case 40002:
			Toast.makeText(
					this.shareManager.activity,
					"您的操作过于频繁,请稍后再试",
					0).show();
			break;
		case 3064:
			Toast.makeText(
					this.shareManager.activity,
					"1秒钟内,分享次数超过2次.",
					0).show();
			break;
		case 100016:
			Toast.makeText(this.shareManager.activity, "授权过期,请重新授权.",
					0)
					.show();
			QQzoneLogin ql = new QQzoneLogin(this.shareManager.activity);
			ql.login();
			break;
		case 404:
			Toast.makeText(this.shareManager.activity, "授权过期,请重新授权",
					0)
					.show();
			AuthorizeHelper authorizeHelper = new AuthorizeHelper();
			authorizeHelper.launchAuthorize(this.shareManager.activity, 1);
			break;
		case 405:
			Toast.makeText(this.shareManager.activity, "授权过期,请重新授权",
					0)
					.show();
			authorizeHelper = new AuthorizeHelper();
			authorizeHelper.launchAuthorize(this.shareManager.activity, 2);
			break;
		// This is the last case, so no break is needed before the call to super.
		case 14:
			Toast.makeText(this.shareManager.activity, "授权过期,请重新授权",
					0)
					.show();
			authorizeHelper = new AuthorizeHelper();
			authorizeHelper.launchAuthorize(this.shareManager.activity, 4);
		}

		super.handleMessage(msg);
	}
}
