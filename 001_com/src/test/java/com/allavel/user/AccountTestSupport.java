package com.allavel.user;

import com.allavel.LooperWait;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;

import com.allavel.common.ApiUrls;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.function.BooleanSupplier;

import localserver.LocalServer;

import org.robolectric.shadows.ShadowEnvironment;

/** The account tests: the local server, users made on it, and waiting for the background tasks. */
final class AccountTestSupport {

	private AccountTestSupport() {
	}

	/** Starts the server and forgets the login that an earlier test left in the UserService. */
	static void freshSession() {
		LocalServer.start();
		// the device id file goes under the download directory: keep it in the test's storage
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		System.clearProperty("kuaishou.downloadDir");
		UserService us = UserService.getInstance();
		us.setUsername(null);
		us.setPassword(null);
		us.setNickname(null);
		us.getBoundShareAccounts().clear();
		us.targetActivityClassName = null;
	}

	/** A user name the server has not seen yet. */
	static String newName(String prefix) {
		return prefix + Long.toString(System.nanoTime() % 1000000000L, 36);
	}

	/** Registers the user on the server, as another device would. */
	static void registerOnServer(String name, String password) throws Exception {
		String answer = post(ApiUrls.servletUrl + "?method=register",
				"{\"username\":\"" + name + "\",\"password\":\"" + password + "\",\"resourcecode\":\"1\"}");
		assertTrue(answer, answer.contains("\"resultCode\":1"));
	}

	private static String post(String url, String json) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		c.setDoOutput(true);
		c.setRequestMethod("POST");
		try (OutputStream out = c.getOutputStream()) {
			out.write(Base64.getEncoder().encode(json.getBytes(StandardCharsets.UTF_8)));
		}
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		try (InputStream in = c.getInputStream()) {
			in.transferTo(body);
		}
		return new String(Base64.getDecoder().decode(body.toString("UTF-8").trim()), StandardCharsets.UTF_8);
	}

	/** Runs the main looper until the background task has answered. */
	static void until(String what, BooleanSupplier done) {
		LooperWait.until(what, 20000, 50, done);
	}

	/** Waits for the next screen any context starts, and takes it. */
	static Intent nextScreen() {
		return LooperWait.nextScreen();
	}
}
