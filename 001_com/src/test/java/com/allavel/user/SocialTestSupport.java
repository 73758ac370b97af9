package com.allavel.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.allavel.common.ApiUrls;
import com.allavel.common.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Random;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

/**
 * The phone binding, friends and messages tests: users made and logged in on the local server, what
 * other users do there from their own devices, and the SMS the phone network delivers.
 */
public final class SocialTestSupport {

	private static final Random RANDOM = new Random();

	private SocialTestSupport() {
	}

	/** A user registered on the server (from another device). */
	public static String registered(String prefix) throws Exception {
		String name = AccountTestSupport.newName(prefix);
		AccountTestSupport.registerOnServer(name, "secret9");
		return name;
	}

	/** A fresh session, logged in as a new user. */
	public static String loggedIn(String prefix) throws Exception {
		AccountTestSupport.freshSession();
		String name = registered(prefix);
		logIn(name);
		return name;
	}

	public static void logIn(String name) {
		assertEquals(1, UserService.getInstance().loginByPassword(name, "secret9", 0, RuntimeEnvironment.getApplication()).getCode());
	}

	/** A number no test has used yet, e.g. "13812345678". */
	public static String newPhone() {
		return "138" + String.format("%08d", RANDOM.nextInt(100000000));
	}

	public static void until(String what, BooleanSupplier done) {
		AccountTestSupport.until(what, done);
	}

	public static Intent nextScreen() {
		return AccountTestSupport.nextScreen();
	}

	/** The text of the last SMS the server sent to the phone, null before any. */
	public static String smsSentTo(String phone) throws Exception {
		JSONObject sms = new JSONObject(request(ApiUrls.smsUrl + "?method=received&phone=" + phone, null, null));
		return sms.has("body") ? sms.getString("body") : null;
	}

	/** The six-digit code in the last SMS sent to the phone. */
	public static String codeSentTo(String phone) throws Exception {
		return smsSentTo(phone).replaceAll("\\D", "");
	}

	/** Binds the phone to the user the way the app does it: send the code, give it back. */
	public static void bindPhoneOnServer(String name, String phone) throws Exception {
		String body = "{\"username\":\"" + name + "\",\"phone\":\"" + phone + "\",\"platform\":\"android\"}";
		String key = StringUtils.md5(body + RuntimeEnvironment.getApplication().getPackageName());
		assertTrue(request(ApiUrls.smsUrl + "?method=send&key=" + key, body, null).contains("\"ret\":0"));
		String answer = request(ApiUrls.smsUrl, "method=examine&username=" + name + "&phone=" + phone + "&captcha="
				+ codeSentTo(phone), "application/x-www-form-urlencoded");
		assertTrue(answer, answer.contains("\"ret\":0"));
	}

	/** The owner follows the friend (from the owner's device). */
	public static void follow(String owner, String friend) throws Exception {
		assertEquals("ok", encrypted(ApiUrls.friendUrl, "{\"action\":\"add\",\"owner\":\"" + owner + "\",\"friend\":\"" + friend
				+ "\",\"contactname\":\"\"}"));
	}

	/** A private message sent from another device. */
	public static void sendMessage(String from, String to, String text) throws Exception {
		assertEquals("ok", encrypted(ApiUrls.messageUrl, "{\"action\":\"reply\",\"fromuser\":\"" + from + "\",\"touser\":\"" + to
				+ "\",\"message\":\"" + URLEncoder.encode(text, "GBK") + "\",\"type\":\"0\",\"broadcastid\":\"0\"}"));
	}

	private static String encrypted(String url, String json) throws Exception {
		return request(url, Base64.getEncoder().encodeToString(json.getBytes(StandardCharsets.UTF_8)), null);
	}

	private static String request(String url, String body, String type) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		if (body != null) {
			c.setDoOutput(true);
			c.setRequestMethod("POST");
			if (type != null) {
				c.setRequestProperty("Content-Type", type);
			}
			try (OutputStream out = c.getOutputStream()) {
				out.write(body.getBytes(StandardCharsets.UTF_8));
			}
		}
		ByteArrayOutputStream answer = new ByteArrayOutputStream();
		try (InputStream in = c.getInputStream()) {
			in.transferTo(answer);
		}
		return answer.toString("UTF-8").trim();
	}

	/**
	 * Delivers an SMS to the app as the phone does: an SMS_RECEIVED broadcast carrying the message
	 * as a GSM SMS-DELIVER PDU (sender digits, text in UCS-2).
	 */
	public static void deliverSms(Context context, String sender, String text) {
		ByteArrayOutputStream pdu = new ByteArrayOutputStream();
		pdu.write(0x00); // no service centre address
		pdu.write(0x04); // SMS-DELIVER, no more messages
		pdu.write(sender.length());
		pdu.write(0x81); // unknown numbering, ISDN plan
		String digits = sender.length() % 2 == 0 ? sender : sender + "F";
		for (int i = 0; i < digits.length(); i += 2) {
			pdu.write(Integer.parseInt("" + digits.charAt(i + 1) + digits.charAt(i), 16));
		}
		pdu.write(0x00); // protocol
		pdu.write(0x08); // UCS-2
		pdu.writeBytes(new byte[] { 0x42, 0x10, 0x31, 0x21, 0x43, 0x65, 0x00 }); // time stamp
		byte[] ud = text.getBytes(StandardCharsets.UTF_16BE);
		pdu.write(ud.length);
		pdu.writeBytes(ud);
		Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED");
		sms.putExtra("pdus", new Object[] { pdu.toByteArray() });
		sms.putExtra("format", "3gpp");
		context.sendBroadcast(sms);
	}
}
