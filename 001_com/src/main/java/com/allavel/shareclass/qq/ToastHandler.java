/*
 * Shows each message's obj as a long toast on qzoneLogin's activity; String.valueOf turns a null
 * obj into the text "null" instead of throwing.
 */
package com.allavel.shareclass.qq;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class ToastHandler extends Handler
{
	private final QQzoneLogin qzoneLogin;

	ToastHandler(QQzoneLogin qzoneLogin)
	{
		this.qzoneLogin = qzoneLogin;
	}

	@Override
	public final void handleMessage(Message message)
	{
		super.handleMessage(message);
		Toast.makeText(this.qzoneLogin.activity, String.valueOf(message.obj), Toast.LENGTH_LONG).show();
	}
}
