/*
 * Singleton that holds settings for favorites: a server address, a refresh interval, a sync state
 * and an enabled switch. It also offers a static method that clears the preferences file named by
 * PREFS_NAME.
 */
package com.allavel.user.favorite;

import android.content.Context;
import android.content.SharedPreferences;

import com.allavel.common.ApiUrls;

public final class FavoriteStore
{
  private static String TAG = "UserFavoriteService";
  public static String PREFS_NAME = "com.allavel.user.favorite";
  private static FavoriteStore instance = new FavoriteStore();

  private static final String serverAddress = ApiUrls.favoriteUrl;

  public static boolean enabled = true;

  /**
   * 60000 ms, that is one minute.
   */
  private long refreshInterval = 60000L;

  private int syncState = 0;

  private FavoriteStore()
  {
  }

  public static FavoriteStore getInstance()
  {
    return instance;
  }

  public static void clearPreferences(Context paramContext)
  {
    // Mode 0 is MODE_PRIVATE. commit writes the change before returning, and its success result is
    // ignored here.
    SharedPreferences.Editor localEditor = paramContext.getSharedPreferences(PREFS_NAME, 0).edit();
    localEditor.clear();
    localEditor.commit();
  }
}
