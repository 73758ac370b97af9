package com.allavel.user;

import static org.junit.Assert.assertTrue;

import com.allavel.common.ApiUrls;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

/** What another device does on the server meanwhile, for the share-site tests. */
final class ShareTestSupport {

	private ShareTestSupport() {
	}

	/** Unbinds the user's account of the share site on the server. */
	static void unbindOnServer(String name, int shareType) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(ApiUrls.servletUrl + "?method=bind").openConnection();
		c.setDoOutput(true);
		c.setRequestMethod("POST");
		String json = "{\"action\":\"2\",\"usercode\":\"" + name + "\",\"sharetype\":\"" + shareType + "\"}";
		try (OutputStream out = c.getOutputStream()) {
			out.write(Base64.getEncoder().encode(json.getBytes(StandardCharsets.UTF_8)));
		}
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		try (InputStream in = c.getInputStream()) {
			in.transferTo(body);
		}
		String answer = new String(Base64.getDecoder().decode(body.toString("UTF-8").trim()), StandardCharsets.UTF_8);
		assertTrue(answer, answer.contains("\"resultCode\":1"));
	}
}
