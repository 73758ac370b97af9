package com.allavel.gamedownload;

import com.allavel.LooperWait;

import android.app.Application;
import android.os.Environment;

import com.allavel.common.SettingsStore;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.function.BooleanSupplier;

import localserver.LocalServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/** The device the downloads run on, waiting for background work, asking the local server. */
public final class GameTestSupport {

	private GameTestSupport() {
	}

	/** The local server, the download directory as the app's start sets it, free space on it. */
	public static Application device() {
		LocalServer.start();
		Application app = RuntimeEnvironment.getApplication();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		SettingsStore.initDownloadDir(app);
		ShadowStatFs.registerStats(SettingsStore.getDownloadDir(), 100000, 100000, 100000);
		return app;
	}

	public static void until(String what, long millis, BooleanSupplier done) {
		LooperWait.until(what, millis, 50, done);
	}

	public static byte[] get(String url) throws Exception {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		try (InputStream in = new URL(url).openStream()) {
			in.transferTo(body);
		}
		return body.toByteArray();
	}

	/** The game list page's link of a game: "kuaishou://downloadapp@name=..|url=..|pic=..". */
	public static String gameLink(String name, String packageName, String apkQuery) throws Exception {
		String host = "http://w.appservice.example/ksapps/";
		return "kuaishou://downloadapp@name=" + java.net.URLEncoder.encode(name, "UTF-8") + "|url=" + host + "apk/" + packageName
				+ ".apk" + apkQuery + "|pic=" + host + "logo/" + packageName + ".png";
	}
}
