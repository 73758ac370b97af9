/*
 * Tracks the bound DownloadService in a static field of FavoritesTabActivity, so every instance
 * shares one reference.
 */
package com.allavel.shortvideo.mv;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.allavel.common.Logger;

final class DownloadServiceConnection implements ServiceConnection {
	DownloadServiceConnection(FavoritesTabActivity fat) {
		this.outer = fat;
	}

	final FavoritesTabActivity outer;

	@Override
	public final void onServiceConnected(ComponentName name, IBinder binder) {
        // The cast requires the binder to be the service's LocalBinder.
        FavoritesTabActivity.downloadService = ((DownloadService.LocalBinder) binder).getService();
        Logger.verbose("FavoritesTabActivity", "downloadService is connected");
	}

	@Override
	public final void onServiceDisconnected(ComponentName name) {
        // Cleared on disconnect, so readers of downloadService have to handle null.
        FavoritesTabActivity.downloadService = null;
        Logger.verbose("FavoritesTabActivity", "downloadService is disconnected");
	}
}
