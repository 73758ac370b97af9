/*
 * Loads the favorites when auto-login succeeds; otherwise it starts the login flow with the
 * loginHomeActivity string, and it always returns 0.
 */
package com.allavel.shortvideo.mv;

import android.content.Context;

import com.allavel.common.async.Task;
import com.allavel.user.UserService;

import java.util.Map;

final class FavoritesLoginTask extends Task {
	FavoritesLoginTask(FavoritesActivity fa) {
		this.outer = fa;
	}

	final FavoritesActivity outer;

	@Override
	public final int execute(Context context, Map<String, Object> params) throws Exception {
		UserService userService = UserService.getInstance();
		if (UserService.autoLogin(this.outer.context)) {
			this.outer.loadFavorites();
		} else {
			userService.loginAndOpen(this.outer.context, this.outer.getString(R.string.loginHomeActivity));
		}

		return 0;
	}
}
