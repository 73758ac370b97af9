/*
 * Sets up the Android account authenticator so that adding an account goes through a login screen.
 * addAccount returns a bundle holding an intent for that activity, along with the framework's
 * response object. Every other authenticator callback here returns null. The context given at
 * construction is kept so the intent can name the activity class in this package.
 */
package com.allavel.user.account;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.NetworkErrorException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public final class AccountAuthenticator extends AbstractAccountAuthenticator
{
  /**
   * Context from the creator, kept only to build the login intent in addAccount.
   */
  private Context context;

  public AccountAuthenticator(Context paramContext)
  {
      super(paramContext);
      this.context = paramContext;
  }

  @Override
  public final Bundle addAccount(AccountAuthenticatorResponse paramAccountAuthenticatorResponse, String accountType, String authTokenType, String[] requiredFeatures, Bundle paramBundle)
          throws NetworkErrorException
  {
      // Hand the account creation over to the login screen
      Bundle localBundle = new Bundle();
      Intent localIntent = new Intent();
      // The activity is named by a string, so renaming that class still compiles and only fails
      // when the intent is launched.
      localIntent.setClassName(this.context, "com.allavel.user.UserLoginActivity");
      // The framework's response object goes inside the intent under this key, and the receiving
      // screen must read it back with the same key.
      localIntent.putExtra("accountAuthenticatorResponse", paramAccountAuthenticatorResponse);
      // AccountManager launches an intent found under the standard "intent" result key, so the
      // account is created there and not in this method.
      localBundle.putParcelable("intent", localIntent);
      return localBundle;
  }

  @Override
  public final Bundle confirmCredentials(AccountAuthenticatorResponse paramAccountAuthenticatorResponse, Account paramAccount, Bundle paramBundle)
  {
    return null;
  }

  @Override
  public final Bundle editProperties(AccountAuthenticatorResponse paramAccountAuthenticatorResponse, String paramString)
  {
    return null;
  }

  @Override
  public final Bundle getAuthToken(AccountAuthenticatorResponse paramAccountAuthenticatorResponse, Account paramAccount, String paramString, Bundle paramBundle)
          throws NetworkErrorException
  {
    return null;
  }

  @Override
  public final String getAuthTokenLabel(String paramString)
  {
    return null;
  }

  @Override
  public final Bundle hasFeatures(AccountAuthenticatorResponse paramAccountAuthenticatorResponse, Account paramAccount, String[] paramArrayOfString)
          throws NetworkErrorException
  {
    return null;
  }

  @Override
  public final Bundle updateCredentials(AccountAuthenticatorResponse paramAccountAuthenticatorResponse, Account paramAccount, String paramString, Bundle paramBundle)
  {
    return null;
  }
}
