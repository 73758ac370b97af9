package com.allavel.common;

import android.content.Context;

/**
 * Writes the device uuid file off the UI thread (DeviceUtils.writeUuidAsync).
 */
final class UuidWriter implements Runnable {
	final Context context;
	final String content;

	UuidWriter(Context context, String content) {
		this.context = context;
		this.content = content;
	}

	@Override
	public final void run() {
		// writeUuid derives its path from the download directory, which must be set up first.
		if (SettingsStore.getDownloadDir() == null) {
			SettingsStore.initDownloadDir(context);
		}
		DeviceUtils.writeUuid(content);
	}
}
