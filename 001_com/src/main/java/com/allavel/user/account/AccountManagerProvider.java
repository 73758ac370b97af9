/*
 * Stores and reads one user's login in the Android account manager under one fixed account type.
 * getBinder creates the authenticator on first use and returns its binder only for the
 * authenticator bind action. getUserInfo copies the first stored account's user data into a
 * UserInfo, addAccount writes username, password and share type as user data, and removeAccount
 * deletes the first account. Only the first account of the type is ever read or removed.
 */
package com.allavel.user.account;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerFuture;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public final class AccountManagerProvider
  implements AccountProvider
{
  /**
   * The same literal is repeated in every method below, so changing this field alone does not
   * change the type used.
   */
  private final String accountType = "www.kuaishou.com";
  private String tag = "UserAccountImpl";
  /**
   * Created on the first matching bind and reused after that, so every later bind gets the same
   * authenticator's binder.
   */
  private AccountAuthenticator authenticator = null;

  @Override
  public final IBinder getBinder(Service paramService, Intent paramIntent)
  {
    IBinder binder = null;
    // Intents with any other action get a null binder.
    if (paramIntent.getAction().equals("android.accounts.AccountAuthenticator"))
    {
      if (this.authenticator == null)
        this.authenticator = new AccountAuthenticator(paramService);
      binder = this.authenticator.getIBinder();
    }
    return binder;
  }

  @Override
  public final UserInfo getUserInfo(Context paramContext)
  {
      UserInfo localUserInfo = null;
      try
      {
          AccountManager localAccountManager = AccountManager.get(paramContext);
          Account[] arrayOfAccount = localAccountManager.getAccountsByType("www.kuaishou.com");
          // With no account of this type the result stays null, and AccountService then falls back
          // to shared preferences.
          if ((arrayOfAccount != null) && (arrayOfAccount.length != 0))
          {
              Account localAccount = arrayOfAccount[0];
              localAccountManager.getPassword(localAccount);
              String username = localAccountManager.getUserData(localAccount, "username");
              String password = localAccountManager.getUserData(localAccount, "password");
              // The share type comes back as the string addAccount wrote, for example "2".
              String shareType = localAccountManager.getUserData(localAccount,"shareType");
              localUserInfo = new UserInfo();
              localUserInfo.setPassword(password);
              localUserInfo.setShareType(shareType);
              localUserInfo.setUsername(username);
          }
      }
      catch (Exception localException)
      {
          // Any failure gives a non-null UserInfo with empty fields marked logged out, which
          // callers treat the same as no account.
          localUserInfo = new UserInfo();
          localUserInfo.logout();
      }
      return localUserInfo;
  }

  @Override
  public final boolean addAccount(String username, String password, int shareType, Context paramContext)
  {
      boolean added = false;
      AccountManager localAccountManager;
      Account localAccount;
      Bundle userData;
      try
      {
          localAccountManager = AccountManager.get(paramContext);
          // The username is the account name, so addAccountExplicitly returns false for a name
          // already stored under this type, and added stays false.
          localAccount = new Account(username, "www.kuaishou.com");
          userData = new Bundle();
          userData.putString("username", username);
          userData.putString("password", password);
          // The int is stored as text, for example 2 becomes "2".
          userData.putString("shareType",shareType + "");
          if (localAccountManager.addAccountExplicitly(localAccount, password, userData))
          {
              Bundle result = new Bundle();
              result.putString("authAccount", username);
              result.putString("accountType", "www.kuaishou.com");
              added = true;
          }
      }
      catch (Exception localException)
      {
      }
      // False when the account already exists, when the framework refuses it, or on any exception.
      return added;
  }

  @Override
  public final boolean removeAccount(Context paramContext)
  {
    AccountManager localAccountManager = AccountManager.get(paramContext);
    Account[] arrayOfAccount = localAccountManager.getAccountsByType("www.kuaishou.com");
    if ((arrayOfAccount != null) && (arrayOfAccount.length != 0))
        try
        {
            // With no callback, getResult blocks until the removal finishes, so this call waits on
            // the account manager.
            AccountManagerFuture localAccountManagerFuture = localAccountManager.removeAccount(arrayOfAccount[0], null, null);
            System.out.println("booleanAccountManagerFuture=" + localAccountManagerFuture.getResult());
        }
        catch (Exception localException)
        {
            localException.printStackTrace();
        }
    // Returns true even when no account existed or the removal threw.
    return true;
  }
}
