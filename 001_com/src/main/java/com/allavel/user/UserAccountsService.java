/*
 * On each bind, initializes the shared AccountService with this service and returns the binder it
 * supplies for the binding intent.
 */
package com.allavel.user;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.allavel.user.account.AccountService;

public class UserAccountsService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		AccountService mAccountService = AccountService.getInstance();
		mAccountService.init(this);
		return mAccountService.getBinder(this, intent);
	}

}
