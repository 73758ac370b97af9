package com.allavel.other;

import com.allavel.LooperWait;

import android.content.Intent;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.function.BooleanSupplier;

import com.allavel.common.ApiUrls;

/** Waiting for the screens' background work, and asking the local server as another device would. */
final class OtherTestSupport {

	private OtherTestSupport() {
	}

	static void until(String what, BooleanSupplier done) {
		LooperWait.until(what, 20000, 50, done);
	}

	/** Waits for the next screen any context starts, and takes it. */
	static Intent nextScreen() {
		return LooperWait.nextScreen();
	}

	/** GET, or POST of a form when form is not null; the answer text. */
	static String http(String url, String form) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		if (form != null) {
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			try (OutputStream out = c.getOutputStream()) {
				out.write(form.getBytes(StandardCharsets.UTF_8));
			}
		}
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		try (InputStream in = c.getInputStream()) {
			in.transferTo(body);
		}
		return body.toString("UTF-8").trim();
	}

	/** Registers a user on the server as the register screen does (a name taken already stays as it is). */
	static void register(String name) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(ApiUrls.servletUrl + "?method=register").openConnection();
		c.setDoOutput(true);
		String json = "{\"username\":\"" + name + "\",\"password\":\"secret1\",\"resourcecode\":\"1\"}";
		try (OutputStream out = c.getOutputStream()) {
			out.write(Base64.getEncoder().encode(json.getBytes(StandardCharsets.UTF_8)));
		}
		c.getInputStream().close();
	}
}
