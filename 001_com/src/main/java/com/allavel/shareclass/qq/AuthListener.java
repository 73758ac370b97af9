/*
 * Receives a result object from the tencent auth interface and moves the work to the UI thread.
 * There an AuthUiRunnable turns the result into a map and passes it to a new AuthResultCallback.
 * The two-argument overload has an empty body.
 */
package com.allavel.shareclass.qq;

import android.app.Activity;
import android.content.Context;

final class AuthListener
	implements com.tencent.tauth.b.d
{
	final QQzoneLogin.AuthReceiver receiver;
	final Context context;
	final String expireIn;

	AuthListener(QQzoneLogin.AuthReceiver receiver, Context context, String expireIn)
	{
		this.receiver = receiver;
		this.context = context;
		this.expireIn = expireIn;
	}

	@Override
	public final void a(int code, String message)
	{
	}

	@Override
	public final void a(Object result)
	{
		// The callback keeps this listener so later steps can reach the QQzoneLogin through
		// listener.receiver.qzoneLogin; the context must be an Activity or the cast throws
		// ClassCastException.
		AuthResultCallback callback = new AuthResultCallback(this);
		((Activity)this.context).runOnUiThread(new AuthUiRunnable(this, result, callback));
	}
}
