/*
 * Contract for a login store: it gives an authenticator binder to a service and adds, reads and
 * removes the user's stored account.
 */
package com.allavel.user.account;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public abstract interface AccountProvider
{
  public abstract IBinder getBinder(Service paramService, Intent paramIntent);

  public abstract UserInfo getUserInfo(Context paramContext);

  public abstract boolean addAccount(String username, String password, int shareType, Context paramContext);

  public abstract boolean removeAccount(Context paramContext);
}
