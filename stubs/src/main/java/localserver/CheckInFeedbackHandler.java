/*
 * Stands in for the app's own server: the check-in comments and their votes (sign.jsp,
 * signComment.jsp), the invite codes (kslog/i.jsp), the feedback form (kslog/feedback.jsp) and the
 * official site page that the help screen's detection asks (com.allavel.other), on the local
 * replacement server.
 */
package localserver;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * Comments, votes, invite codes and feedback, kept in memory.
 *
 * w.videosite.example, bakw.videosite.example
 *   /webservice/sign.jsp?method=add  form assetid, itemid, assettype, assetcode, username,
 *                 assetname, text_comments (the last three URL-encoded once more by the app), mac,
 *                 deviceid  text: 0 kept, 1 no text or no asset, 2 the same text again from the
 *                 user on this asset, 4 no user name.
 *   /webservice/sign.jsp?method=find&assetid&itemid&start (0)&rows (20)  JSON {signList:[{id,
 *                 username, text_comments, createtime "yyyy-MM-dd HH:mm:ss", userphoto, sex, area,
 *                 nickName, signature, profession, birthday, useful, useless}]} newest first.
 *   /webservice/signComment.jsp?uid (comment id)&username (its author)&comment (useful|useless)
 *                 text: 1 counted, 0 no such comment, 10 unknown vote.
 * w.appsite.example
 *   /ksapps/kslog/i.jsp?action=invite&appCode&ic&token  JSON {resultcode, resultmsg}: 0 taken,
 *                 1 already taken by this install, 2 unknown or taken by another install, -1 no code,
 *                 3 app or install missing.
 *   /ksapps/kslog/i.jsp?action=issue&appCode  JSON {resultcode 0, ic}: a new invite code for the
 *                 app (the inviting side; the app itself never asks for one).
 *   /ksapps/kslog/feedback.jsp  form packagename, appname, versionname, versioncode, partner,
 *                 type (0..4), content (1..249 characters), phone, email  text "ok" when kept,
 *                 else "error: ..." (phone and e-mail are checked like the app does).
 * www.videosite.example /apps/<packageName>.html  the app's page on the official site (HTML).
 */
final class CheckInFeedbackHandler implements Handler {

	/** One check-in comment on an asset. */
	static final class Comment {
		long id;
		String assetId;
		String itemId;
		String assetType;
		String assetCode;
		String assetName;
		String username;
		String text;
		String createTime;
		int useful;
		int useless;
	}

	/** An invite code of an app and the install that took it (null while free). */
	static final class Invite {
		String appCode;
		String code;
		String takenBy;
	}

	/** One feedback form. */
	static final class Feedback {
		String packageName;
		String appName;
		String versionName;
		String partner;
		int type;
		String content;
		String phone;
		String email;
	}

	static final MemoryStore<Comment> COMMENTS = new MemoryStore<Comment>();
	static final MemoryStore<Invite> INVITES = new MemoryStore<Invite>();
	static final MemoryStore<Feedback> FEEDBACK = new MemoryStore<Feedback>();

	static final Pattern PHONE = Pattern.compile("^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$");
	static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

	/** Registers this area's paths (called from LocalServer.routes()). */
	static void routes() {
		CheckInFeedbackHandler h = new CheckInFeedbackHandler();
		LocalServer.route("w.videosite.example bakw.videosite.example", "/webservice/sign.jsp", h);
		LocalServer.route("w.videosite.example bakw.videosite.example", "/webservice/signComment.jsp", h);
		LocalServer.route("w.appsite.example", "/ksapps/kslog/", h);
		LocalServer.route("www.videosite.example", "/apps/", h);
	}

	@Override
	public void serve(Req req) throws Exception {
		if (req.path.startsWith("/apps/")) {
			String pkg = req.file().replaceFirst("\\.html$", "");
			req.html("<html><head><title>" + Req.esc(pkg) + "</title></head><body><h1>" + Req.esc(pkg)
					+ "</h1><p>官方网站</p></body></html>");
			return;
		}
		switch (req.file()) {
		case "sign.jsp":
			if ("add".equals(req.param("method"))) {
				add(req);
			} else if ("find".equals(req.param("method"))) {
				find(req);
			} else {
				req.error(400, "method missing");
			}
			break;
		case "signComment.jsp":
			vote(req);
			break;
		case "i.jsp":
			invite(req);
			break;
		case "feedback.jsp":
			feedback(req);
			break;
		default:
			req.error(404, "not found: " + req.path);
		}
	}

	/** The app URL-encodes these fields itself before the form encoding: decode them once more. */
	private static String twice(Req req, String name) {
		String v = req.param(name);
		return v == null ? null : URLDecoder.decode(v, StandardCharsets.UTF_8);
	}

	private static boolean blank(String s) {
		return s == null || s.trim().isEmpty();
	}

	private void add(Req req) throws Exception {
		String username = twice(req, "username");
		String text = twice(req, "text_comments");
		String assetId = req.param("assetid");
		if (blank(username)) {
			req.text("4");
			return;
		}
		if (blank(text) || blank(assetId)) {
			req.text("1");
			return;
		}
		String itemId = req.param("itemid") == null ? "" : req.param("itemid");
		synchronized (COMMENTS) {
			boolean again = COMMENTS.count(c -> c.assetId.equals(assetId) && c.itemId.equals(itemId)
					&& c.username.equals(username) && c.text.trim().equals(text.trim())) > 0;
			if (again) {
				req.text("2");
				return;
			}
			Comment c = new Comment();
			c.assetId = assetId;
			c.itemId = itemId;
			c.assetType = req.param("assettype");
			c.assetCode = req.param("assetcode");
			c.assetName = twice(req, "assetname");
			c.username = username;
			c.text = text;
			c.createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
			c.id = COMMENTS.add(c);
		}
		req.text("0");
	}

	private void find(Req req) throws Exception {
		String assetId = req.param("assetid");
		String itemId = req.param("itemid") == null ? "" : req.param("itemid");
		int start = req.intParam("start", 0);
		int rows = req.intParam("rows", 20);
		List<Comment> found = COMMENTS.find(c -> c.assetId.equals(assetId) && c.itemId.equals(itemId));
		List<Json> list = new ArrayList<Json>();
		for (int i = found.size() - 1 - start, n = 0; i >= 0 && n < rows; i--, n++) {
			Comment c = found.get(i);
			list.add(Json.obj("id", c.id, "username", c.username, "text_comments", c.text,
					"createtime", c.createTime, "userphoto", "", "sex", "", "area", "", "nickName", "",
					"signature", "", "profession", "", "birthday", "", "useful", c.useful, "useless", c.useless));
		}
		req.json(Json.obj("signList", Json.arr(list)));
	}

	private void vote(Req req) throws Exception {
		long id;
		try {
			id = Long.parseLong(req.param("uid").trim());
		} catch (RuntimeException e) {
			req.text("0");
			return;
		}
		String vote = req.param("comment");
		synchronized (COMMENTS) {
			Comment c = COMMENTS.get(id);
			if (c == null || (req.param("username") != null && !c.username.equals(req.param("username")))) {
				req.text("0");
			} else if ("useful".equals(vote)) {
				c.useful++;
				req.text("1");
			} else if ("useless".equals(vote)) {
				c.useless++;
				req.text("1");
			} else {
				req.text("10");
			}
		}
	}

	private void invite(Req req) throws Exception {
		String app = req.param("appCode");
		if ("issue".equals(req.param("action"))) {
			if (blank(app)) {
				req.json(Json.obj("resultcode", 3, "resultmsg", "缺少应用"));
				return;
			}
			Invite inv = new Invite();
			inv.appCode = app;
			inv.code = UUID.randomUUID().toString().replace("-", "").substring(0, 8).toUpperCase(Locale.ROOT);
			INVITES.add(inv);
			req.json(Json.obj("resultcode", 0, "ic", inv.code));
			return;
		}
		String code = req.param("ic");
		String token = req.param("token");
		if (blank(code)) {
			req.json(Json.obj("resultcode", -1, "resultmsg", "请输入邀请码"));
			return;
		}
		if (blank(app) || blank(token)) {
			req.json(Json.obj("resultcode", 3, "resultmsg", "请求不完整"));
			return;
		}
		synchronized (INVITES) {
			List<Invite> found = INVITES.find(i -> i.appCode.equals(app) && i.code.equalsIgnoreCase(code.trim()));
			if (found.isEmpty()) {
				req.json(Json.obj("resultcode", 2, "resultmsg", "邀请码无效"));
			} else if (found.get(0).takenBy == null) {
				found.get(0).takenBy = token;
				req.json(Json.obj("resultcode", 0, "resultmsg", "邀请码已生效"));
			} else if (found.get(0).takenBy.equals(token)) {
				req.json(Json.obj("resultcode", 1, "resultmsg", "您已使用过此邀请码"));
			} else {
				req.json(Json.obj("resultcode", 2, "resultmsg", "邀请码已被使用"));
			}
		}
	}

	private void feedback(Req req) throws Exception {
		String content = req.param("content");
		String phone = req.param("phone");
		String email = req.param("email");
		int type = req.intParam("type", -1);
		if (blank(content) || content.length() >= 250) {
			req.text("error: content");
		} else if (type < 0 || type > 4) {
			req.text("error: type");
		} else if (!blank(phone) && !PHONE.matcher(phone).matches()) {
			req.text("error: phone");
		} else if (!blank(email) && !EMAIL.matcher(email).matches()) {
			req.text("error: email");
		} else {
			Feedback f = new Feedback();
			f.packageName = req.param("packagename");
			f.appName = req.param("appname");
			f.versionName = req.param("versionname");
			f.partner = req.param("partner");
			f.type = type;
			f.content = content;
			f.phone = phone;
			f.email = email;
			FEEDBACK.add(f);
			req.text("ok");
		}
	}
}
