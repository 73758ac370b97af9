/*
 * Thread that writes a verbose log line and then runs UserService.autoLogin with the context it
 * was given; any exception is printed, so the thread ends without passing it on.
 */
package com.allavel.user;

import android.content.Context;

import com.allavel.common.Logger;

final class AutoLoginThread2 extends Thread {

	AutoLoginThread2(Context context) {
		this.context = context;
	}

	@Override
	public final void run() {
		try {
			Logger.verbose("UserService", "begin auto login");
			UserService.getInstance();
			UserService.autoLogin(context);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	final Context context;
}
