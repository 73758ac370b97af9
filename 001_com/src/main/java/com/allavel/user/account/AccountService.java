/*
 * Singleton front for account storage that picks a backend in init and guards every call. When the
 * account manager class loads, init installs an AccountManagerProvider. Each operation then uses
 * it only if the API level, the provider and a resource flag all allow it. Before init the
 * provider is null, so getBinder returns null, removeAccount false and addAccount true without
 * storing anything, while getUserInfo reads the "KuaiShouUserService" preferences. getUserInfo
 * also falls back to those preferences when the account store gives nothing usable.
 */
package com.allavel.user.account;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import com.allavel.AppResources;

public final class AccountService
{
  private static AccountService instance = new AccountService();
  private Context context;
  private AccountProvider provider;
  /**
   * Only the test above or below 4 matters: above 4 means the account manager can be used.
   */
  int apiLevel = 5;

  /**
   * Set from a string resource in init, and when false every account-manager path is skipped.
   */
  private boolean useAccount = true;

  private AccountService()
  {
  }

  public static AccountService getInstance()
  {
    return instance;
  }

  public final IBinder getBinder(Service paramService, Intent paramIntent)
  {
      return ((this.apiLevel <= 4) || (this.provider == null) || (!this.useAccount)) ? null : this.provider.getBinder(paramService, paramIntent);
  }

  public final void init(Context paramContext)
  {
      // Only the first context is kept, and later init calls read the flag through it.
      if (this.context == null)
        this.context = paramContext;
      // parseBoolean is true only for "true" in any case, and any other resource text turns
      // account use off.
      this.useAccount = Boolean.parseBoolean(this.context.getString(AppResources.StringResource.isNeedUserAccount));
      // AccountManager only exists from API level 5 on
      try
      {
          // Class.forName throws when the class is absent, so the catch below, not the null test,
          // is what sets level 4.
          Class localClass = Class.forName("android.accounts.AccountManager");
          if (localClass != null)
              this.apiLevel = 5;
          else
              this.apiLevel = 4;
      }
      catch (ClassNotFoundException localClassNotFoundException)
      {
          localClassNotFoundException.printStackTrace();
          this.apiLevel = 4;
      }
      // Created once; further init calls keep the same provider.
      if ((this.apiLevel > 4) && (this.provider == null))
          this.provider = new AccountManagerProvider();
  }

  public final boolean addAccount(String username, String password, int shareType, Context paramContext)
  {
      if ((this.apiLevel > 4) && (this.provider != null) && (this.useAccount))
          return this.provider.addAccount(username, password, shareType, paramContext);
      // With no provider, the caller is told the add worked even though nothing was stored; with a
      // provider but the flag off, the result is false.
      if ((this.provider == null) || (this.apiLevel <= 4))
          return true;
      return false;
  }

  public final UserInfo getUserInfo(Context paramContext)
  {
      UserInfo localUserInfo = null;
      if ((this.apiLevel > 4) && (this.provider != null) && (this.useAccount))
      {
          localUserInfo = this.provider.getUserInfo(paramContext);
          // Fall back to the credentials stored in the preferences
          if ((localUserInfo == null) || (!localUserInfo.isLoggedIn()))
          {
              SharedPreferences localSharedPreferences = paramContext.getSharedPreferences("KuaiShouUserService", 0);
              String username = localSharedPreferences.getString("username", "");
              String password = localSharedPreferences.getString("password", "");
              // Defaults to "0" when no share type was saved.
              String shareType = localSharedPreferences.getString("usersharetype","0");
              // Blank or whitespace-only username or password counts as missing.
              if ((username != null) && (username.trim().length() > 0) && (password != null) && (password.trim().length() > 0))
              {
                  localUserInfo = new UserInfo();
                  localUserInfo.setUsername(username);
                  localUserInfo.setShareType(shareType);
                  localUserInfo.setPassword(password);
                  // In this branch the copy from preferences is returned marked logged out, unlike
                  // the copy returned by the else branch below.
                  localUserInfo.logout();
              }
              else
              {
                  // Without saved credentials the caller gets null, even if the provider returned
                  // a logged-out object.
                  localUserInfo = null;
              }
          }
      }
      else
      {
          SharedPreferences localSharedPreferences = paramContext.getSharedPreferences("KuaiShouUserService", 0);
          String username = localSharedPreferences.getString("username", "");
          String password = localSharedPreferences.getString("password", "");
          String shareType = localSharedPreferences.getString("usersharetype","0");
          if ((username != null) && (username.trim().length() > 0) && (password != null) && (password.trim().length() > 0))
          {
              localUserInfo = new UserInfo();
              localUserInfo.setUsername(username);
              localUserInfo.setShareType(shareType);
              localUserInfo.setPassword(password);
          }
      }
      return localUserInfo;
  }

  public final boolean removeAccount(Context paramContext)
  {
      // The provider is only called when every guard passes; otherwise the result is false.
      return (this.apiLevel > 4) && (this.provider != null) && (this.useAccount) && (this.provider.removeAccount(paramContext));
  }
}
