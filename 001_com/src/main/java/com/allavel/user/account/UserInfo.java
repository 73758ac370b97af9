/*
 * Plain holder for a username, password and share type, with a logged-in flag that starts true and
 * is cleared only by logout.
 */
package com.allavel.user.account;

public final class UserInfo
{
  private String username;
  private String password;
  private String shareType;
  /**
   * A new instance counts as logged in until logout is called.
   */
  private boolean loggedIn = true;

  public final void setUsername(String paramString)
  {
    this.username = paramString;
  }

  public final boolean isLoggedIn()
  {
    return this.loggedIn;
  }

  public final void logout()
  {
    this.loggedIn = false;
  }

  public final void setPassword(String paramString)
  {
    this.password = paramString;
  }

  public final String getUsername()
  {
    return this.username;
  }

  public final void setShareType(String paramString)
  {
    this.shareType = paramString;
  }

  public final String getPassword()
  {
    return this.password;
  }

  public final String getShareType()
  {
    return this.shareType;
  }
}
