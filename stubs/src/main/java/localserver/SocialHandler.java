/*
 * Stands in for the app's own server: binding a phone number by SMS (sms.jsp), the friends
 * (friend.jsp) and the private messages (message.jsp, messagePoll.jsp) of the users that
 * AccountHandler keeps, on the local replacement server.
 */
package localserver;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Codes sent by SMS, who follows whom and the messages between users, kept in memory. Bodies
 * marked ENC travel as Base64 of their UTF-8 text both ways (the client's CryptoUtil); "GBK%"
 * values are URL-encoded in GBK.
 *
 * w.videosite.example, bakw.videosite.example /webservice/...
 *   sms.jsp?method=send&key=md5(body + app package)  raw JSON {username GBK%, deviceid, mac,
 *                 platform, phone, uuid, currenttime}: makes a six-digit code and sends it by SMS
 *                 from 10690000000000000 to the phone  JSON {ret:0 sent | 1 refused, msg GBK%}.
 *   sms.jsp  form method=examine, username GBK%, phone, captcha  binds the phone to the user when
 *                 the code is the one last sent for them  JSON {ret:0 bound | 1 wrong code, msg GBK%}.
 *   sms.jsp  form method=unbind, username GBK%, phone  JSON {ret:0 unbound | 1 not bound, msg GBK%}.
 *   sms.jsp?method=received&phone  the network's side: the last SMS sent to the phone, as the
 *                 handset receives it  JSON {from, body} ({} when none).
 *   friend.jsp  ENC {action, owner, ...} (names GBK%):
 *                 add {friend, contactname}  "ok" | "failed" (no such user, or oneself);
 *                 check {friend}  "true" | "false";  del {friends: names split by , or ;}  "ok" |
 *                 "failed" (none followed); select (whom the owner follows) | sel_fans (who
 *                 follows the owner)  ENC [{friend, nickname, anothername (the name the owner
 *                 gave), createtime, photo ("null" none), sex, province, county, birthday,
 *                 profession, signature}] (GBK%).
 *   message.jsp ENC {action, ...}:
 *                 receive {fromuser (the reader) GBK%, sysmessageid}  ENC [{unreadMessageCount,
 *                 messageCount, type 0, fromUser GBK%}] one per sender of the reader's messages;
 *                 getdetail {fromuser (the other) GBK%, touser (the reader) GBK%, lastmessageid}
 *                 ENC [{id, type, createTime "yyyy-MM-dd HH:mm:ss", message, fromUser, toUser (GBK%),
 *                 status 0 unread | 1 read}] both ways, ids above lastmessageid; marks them read;
 *                 reply {fromuser, touser, message (GBK%), type, broadcastid}  "ok" | "failed"
 *                 (empty text) | "nouser" (no such sender or receiver);
 *                 del {messageids "id_type;id_type;", fromuser (the reader, plain)}  "ok:" + the
 *                 ids taken out of the reader's messages, "id;id;".
 *   messagePoll.jsp?username (plain)  text: the count of the user's unread messages.
 */
final class SocialHandler implements Handler {

	/** The sender of the code SMS, the one address SmsReceiver accepts. */
	static final String SMS_SENDER = "10690000000000000";

	/** The app whose requests sms.jsp signs (StringUtils.buildKey). */
	private static final String APP_PACKAGE = "com.allavel.shortvideo.mv";

	/** A code sent to a phone for a user. */
	static final class Code {
		String username;
		String phone;
		String code;
	}

	/** One user following another, under the name the follower gave. */
	static final class Follow {
		long id;
		String owner;
		String friend;
		String contactName;
		String createTime;
	}

	static final class Message {
		long id;
		int type;
		String from;
		String to;
		String text;
		String createTime;
		boolean read;
		/** The users who took it out of their messages. */
		final Set<String> deletedBy = new HashSet<String>();
	}

	static final Map<String, Code> CODES = new ConcurrentHashMap<String, Code>();
	/** Phone number -> the last SMS sent to it, {sender, text}. */
	static final Map<String, String[]> SENT_SMS = new ConcurrentHashMap<String, String[]>();
	static final MemoryStore<Follow> FOLLOWS = new MemoryStore<Follow>();
	static final MemoryStore<Message> MESSAGES = new MemoryStore<Message>();

	private static final SecureRandom RANDOM = new SecureRandom();

	static void routes() {
		SocialHandler h = new SocialHandler();
		String hosts = "w.videosite.example bakw.videosite.example";
		LocalServer.route(hosts, "/webservice/sms.jsp", h);
		LocalServer.route(hosts, "/webservice/friend.jsp", h);
		LocalServer.route(hosts, "/webservice/message.jsp", h);
		LocalServer.route(hosts, "/webservice/messagePoll.jsp", h);
	}

	@Override
	public void serve(Req req) throws Exception {
		switch (req.file()) {
		case "sms.jsp": sms(req); break;
		case "friend.jsp": friend(req, body(req)); break;
		case "message.jsp": message(req, body(req)); break;
		case "messagePoll.jsp": req.text("" + unread(Req.value(req.param("username")))); break;
		default: req.error(404, "unknown " + req.path);
		}
	}

	// ---- phone binding

	private void sms(Req req) throws Exception {
		String method = Req.value(req.param("method"));
		if (method.equals("send")) {
			String text = new String(req.body(), StandardCharsets.UTF_8);
			List<Map<String, String>> objects = AccountHandler.objects(text);
			sendCode(req, objects.isEmpty() ? new LinkedHashMap<String, String>() : objects.get(0),
					md5(text + APP_PACKAGE).equals(req.param("key")));
		} else if (method.equals("examine")) {
			examine(req, gbk(req.param("username")), Req.value(req.param("phone")), Req.value(req.param("captcha")));
		} else if (method.equals("unbind")) {
			unbind(req, gbk(req.param("username")), Req.value(req.param("phone")));
		} else if (method.equals("received")) {
			String[] sms = SENT_SMS.get(Req.value(req.param("phone")));
			req.json(sms == null ? Json.obj() : Json.obj("from", sms[0], "body", sms[1]));
		} else {
			req.error(404, "unknown method " + method);
		}
	}

	private void sendCode(Req req, Map<String, String> in, boolean signed) throws Exception {
		AccountHandler.User u = AccountHandler.user(gbk(in.get("username")));
		String phone = Req.value(in.get("phone"));
		if (!signed) {
			answerSms(req, 1, "请求无效");
		} else if (u == null) {
			answerSms(req, 1, "用户不存在");
		} else if (!phone.matches("^1(3|5|8)\\d{9}$")) {
			answerSms(req, 1, "手机号码不正确");
		} else if (!AccountHandler.USERS.find(x -> x != u && phone.equals(x.phone)).isEmpty()) {
			answerSms(req, 1, "该手机号已绑定其他帐号");
		} else {
			Code c = new Code();
			c.username = u.loginName;
			c.phone = phone;
			c.code = String.format("%06d", RANDOM.nextInt(1000000));
			CODES.put(u.loginName, c);
			SENT_SMS.put(phone, new String[] { SMS_SENDER, "您的手机绑定验证码是" + c.code + "，请勿告诉他人。" });
			answerSms(req, 0, "验证短信已发送");
		}
	}

	private void examine(Req req, String username, String phone, String captcha) throws Exception {
		AccountHandler.User u = AccountHandler.user(username);
		Code c = CODES.get(username);
		if (u == null || c == null || !c.phone.equals(phone) || !c.code.equals(captcha)) {
			answerSms(req, 1, "验证码错误");
			return;
		}
		CODES.remove(username);
		u.phone = phone;
		answerSms(req, 0, "绑定成功");
	}

	private void unbind(Req req, String username, String phone) throws Exception {
		AccountHandler.User u = AccountHandler.user(username);
		if (u == null || phone.isEmpty() || !phone.equals(u.phone)) {
			answerSms(req, 1, "该手机号没有绑定");
			return;
		}
		u.phone = "0";
		answerSms(req, 0, "解除绑定成功");
	}

	private static void answerSms(Req req, int ret, String msg) throws Exception {
		req.json(Json.obj("ret", ret, "msg", Req.gbk(msg)));
	}

	// ---- friends

	private void friend(Req req, Map<String, String> in) throws Exception {
		String action = Req.value(in.get("action"));
		String owner = gbk(in.get("owner"));
		if (action.equals("add")) {
			String friend = gbk(in.get("friend"));
			if (AccountHandler.user(owner) == null || AccountHandler.user(friend) == null || owner.equals(friend)) {
				req.text("failed");
				return;
			}
			if (!follows(owner, friend)) {
				Follow f = new Follow();
				f.owner = owner;
				f.friend = friend;
				f.contactName = gbk(in.get("contactname"));
				f.createTime = now();
				f.id = FOLLOWS.add(f);
			}
			req.text("ok");
		} else if (action.equals("check")) {
			req.text("" + follows(owner, gbk(in.get("friend"))));
		} else if (action.equals("del")) {
			int removed = 0;
			for (String friend : gbk(in.get("friends")).split("[,;]")) {
				for (Follow f : FOLLOWS.find(x -> x.owner.equals(owner) && x.friend.equals(friend))) {
					FOLLOWS.remove(f.id);
					removed++;
				}
			}
			req.text(removed > 0 ? "ok" : "failed");
		} else if (action.equals("select") || action.equals("sel_fans")) {
			boolean fans = action.equals("sel_fans");
			List<Object> list = new ArrayList<Object>();
			for (Follow f : FOLLOWS.find(x -> (fans ? x.friend : x.owner).equals(owner))) {
				AccountHandler.User u = AccountHandler.user(fans ? f.owner : f.friend);
				if (u == null) continue;
				list.add(Json.obj("friend", Req.gbk(u.loginName), "nickname", Req.gbk(u.nickname),
						"anothername", Req.gbk(fans ? "" : f.contactName), "createtime", f.createTime,
						"photo", u.photo.isEmpty() ? "null" : u.photo, "sex", Req.gbk(u.sex),
						"province", Req.gbk(u.province), "county", Req.gbk(u.county), "birthday", Req.gbk(u.birthday),
						"profession", Req.gbk(u.profession), "signature", Req.gbk(u.signature)));
			}
			answer(req, Json.arr(list));
		} else {
			req.error(400, "unknown action " + action);
		}
	}

	static boolean follows(String owner, String friend) {
		return FOLLOWS.count(x -> x.owner.equals(owner) && x.friend.equals(friend)) > 0;
	}

	static int following(String owner) {
		return FOLLOWS.count(x -> x.owner.equals(owner));
	}

	static int fans(String friend) {
		return FOLLOWS.count(x -> x.friend.equals(friend));
	}

	// ---- messages

	private void message(Req req, Map<String, String> in) throws Exception {
		String action = Req.value(in.get("action"));
		if (action.equals("receive")) {
			String reader = gbk(in.get("fromuser"));
			Map<String, int[]> bySender = new LinkedHashMap<String, int[]>();
			for (Message m : MESSAGES.find(x -> x.to.equals(reader) && !x.deletedBy.contains(reader))) {
				int[] counts = bySender.computeIfAbsent(m.from, k -> new int[2]);
				counts[0] += m.read ? 0 : 1;
				counts[1]++;
			}
			List<Object> list = new ArrayList<Object>();
			for (Map.Entry<String, int[]> e : bySender.entrySet()) {
				list.add(Json.obj("unreadMessageCount", e.getValue()[0], "messageCount", e.getValue()[1], "type", 0,
						"fromUser", Req.gbk(e.getKey())));
			}
			answer(req, Json.arr(list));
		} else if (action.equals("getdetail")) {
			String other = gbk(in.get("fromuser"));
			String reader = gbk(in.get("touser"));
			long last = Req.number(in.get("lastmessageid"));
			List<Object> list = new ArrayList<Object>();
			for (Message m : MESSAGES.find(x -> x.id > last && !x.deletedBy.contains(reader)
					&& ((x.from.equals(other) && x.to.equals(reader)) || (x.from.equals(reader) && x.to.equals(other))))) {
				list.add(Json.obj("id", m.id, "type", m.type, "createTime", m.createTime, "message", Req.gbk(m.text),
						"fromUser", Req.gbk(m.from), "toUser", Req.gbk(m.to), "status", m.read ? 1 : 0));
				if (m.to.equals(reader)) {
					m.read = true;
				}
			}
			answer(req, Json.arr(list));
		} else if (action.equals("reply")) {
			String from = gbk(in.get("fromuser"));
			String to = gbk(in.get("touser"));
			String text = gbk(in.get("message"));
			if (text.trim().isEmpty()) {
				req.text("failed");
			} else if (AccountHandler.user(from) == null || AccountHandler.user(to) == null || from.equals(to)) {
				req.text("nouser");
			} else {
				Message m = new Message();
				m.type = 0;
				m.from = from;
				m.to = to;
				m.text = text;
				m.createTime = now();
				m.id = MESSAGES.add(m);
				req.text("ok");
			}
		} else if (action.equals("del")) {
			String reader = Req.value(in.get("fromuser"));
			StringBuilder deleted = new StringBuilder();
			for (String key : Req.value(in.get("messageids")).split(";")) {
				Message m = MESSAGES.get(Req.number(key.split("_")[0]));
				if (m != null && (m.from.equals(reader) || m.to.equals(reader)) && m.deletedBy.add(reader)) {
					deleted.append(m.id).append(';');
				}
			}
			req.text("ok:" + deleted);
		} else {
			req.error(400, "unknown action " + action);
		}
	}

	static int unread(String reader) {
		return MESSAGES.count(x -> x.to.equals(reader) && !x.read && !x.deletedBy.contains(reader));
	}

	// ---- transport

	/** The ENC request body as its flat JSON object. */
	private static Map<String, String> body(Req req) {
		String text = new String(req.body(), StandardCharsets.UTF_8).trim();
		try {
			text = new String(Base64.getMimeDecoder().decode(text), StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			// not encoded: read as it is
		}
		List<Map<String, String>> objects = AccountHandler.objects(text);
		return objects.isEmpty() ? new LinkedHashMap<String, String>() : objects.get(0);
	}

	private static void answer(Req req, Json json) throws Exception {
		req.text(Base64.getEncoder().encodeToString(json.toString().getBytes(StandardCharsets.UTF_8)));
	}

	private static String md5(String text) throws Exception {
		StringBuilder hex = new StringBuilder();
		for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
			hex.append(String.format("%02x", b & 0xff));
		}
		return hex.toString();
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	private static String gbk(String s) {
		return s == null ? "" : Req.decode(s, "GBK");
	}

}
