/*
 * Stands in for the app's own server: the account servlet (userServlet?method=...) and the
 * share-name check (checkBindName.jsp) that UserService calls, on the local replacement server.
 */
package localserver;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Users and their share-site bindings, kept in memory. Bodies marked ENC travel as Base64 of their
 * UTF-8 text both ways (the client's CryptoUtil); "GBK%" values are URL-encoded in GBK.
 *
 * userServlet?method=
 *   login          ENC {username,password,...}  ENC LOGIN; resultCode 1 ok, 3 no such user, 2 wrong password
 *   register       ENC {username,password,...}  ENC {resultCode:int 1 ok | 0 refused (name taken), message GBK%}
 *   bind           ENC {action "1" bind | "2" unbind, usercode, shareusername, sharepassword, sharetype,
 *                  access_token, access_token_secret, expireIn, weibo_uid}  ENC {resultCode:int 1 ok,
 *                  2 already bound by this user (unbind: not bound), 4 share account bound to another
 *                  user, message}
 *   autocreatebind ENC {shareusername, sharepassword, sharetype, access_token, ...}  ENC LOGIN of the
 *                  user the share account is bound to, created for it on first use
 *   autoShare      ENC {username, autoshareaction}  ENC {resultCode:int, message}
 *   autobind       ENC {usercode, password, shareusername, sharepassword, sharetype, action "0" bind
 *                  to the existing user | "1" register it}  ENC LOGIN; 3 no such user, 2 refused
 *   autobindshare  ENC {username GBK%, password, nickname GBK%, sex GBK%, birthday, shareusername,
 *                  sharepassword, sharetype, access_token, access_token_secret, expireIn, weibo_uid}
 *                  a new user bound to the share account  ENC LOGIN; 2 name taken (message GBK%)
 *   authorize      ENC {shareusername, sharetype, access_token, access_token_secret, expireIn,
 *                  usercode}  new token of a binding  ENC {resultCode:int, message GBK% "ok"}
 *   upnickname     form username, content, type (nickname|sex|birthday|signature|area|profession),
 *                  all GBK%  ENC {resultCode:int 1 ok, message GBK%}
 *   searchuser     form keyword (login name), username, GBK%  ENC {resultCode, contactName,
 *                  loginName (GBK%), userPhoto, phoneNumber, status} or {resultCode:0, message GBK%}
 *   importfriend   form phones = GBK% JSON [{contactName, phoneNumber}], username, type  text GBK% of
 *                  {ret:"0", msg, data:{info0:[not registered], info1:[registered], info2:[followed]}}
 * checkBindName.jsp?sharename&sharetype&access_token&access_token_secret&userid&expiresin
 *                  ENC LOGIN of the user the share account is bound to; 3 when none is
 * LOGIN = {resultCode, message, autoShareAction, login_name, password, lastlogin_time, userPhoto,
 *   userPhone ("0" none), nickname, sex, province, county, profession, signature (GBK%), birthday,
 *   fansCount, attentionCount, loginBindList [{shareName, sharePassword, shareType, access_token,
 *   access_token_secret, expireIn, userCode}]}
 */
final class AccountHandler implements Handler {

	/** A share-site account bound to a user. */
	static final class Binding {
		int shareType;
		String shareName;
		String sharePassword;
		String accessToken;
		String accessTokenSecret;
		String expireIn;
		String userCode;
	}

	static final class User {
		String loginName;
		String password;
		String nickname = "";
		String sex = "";
		String birthday = "";
		String province = "";
		String county = "";
		String profession = "";
		String signature = "";
		String phone = "0";
		String photo = "";
		String autoShareAction = "1,2,";
		String lastLogin = "";
		final List<Binding> bindings = new ArrayList<Binding>();
	}

	static final MemoryStore<User> USERS = new MemoryStore<User>();

	@Override
	public void serve(Req req) throws Exception {
		if (req.file().equals("checkBindName.jsp")) {
			checkBindName(req);
			return;
		}
		String method = req.param("method");
		if (method == null) {
			req.error(400, "method missing");
			return;
		}
		switch (method) {
		case "login": login(req, body(req)); break;
		case "register": register(req, body(req)); break;
		case "bind": bind(req, body(req)); break;
		case "autocreatebind": autoCreateBind(req, body(req)); break;
		case "autoShare": autoShare(req, body(req)); break;
		case "autobind": autoBind(req, body(req)); break;
		case "autobindshare": autoBindShare(req, body(req)); break;
		case "authorize": authorize(req, body(req)); break;
		case "upnickname": updateField(req); break;
		case "searchuser": searchUser(req); break;
		case "importfriend": importFriends(req); break;
		default: req.error(404, "unknown method " + method);
		}
	}

	// ---- methods

	private void login(Req req, Map<String, String> in) throws Exception {
		User u = user(in.get("username"));
		if (u == null) {
			answer(req, failure("3", "用户不存在"));
		} else if (!u.password.equals(in.get("password"))) {
			answer(req, failure("2", "密码错误"));
		} else {
			answer(req, loginJson(u));
		}
	}

	private void register(Req req, Map<String, String> in) throws Exception {
		String name = in.get("username");
		String password = in.get("password");
		if (blank(name) || blank(password)) {
			answer(req, Json.obj("resultCode", 0, "message", Req.gbk("用户名密码没有填全")));
		} else if (user(name) != null) {
			answer(req, Json.obj("resultCode", 0, "message", Req.gbk("用户名已存在")));
		} else {
			newUser(name, password);
			answer(req, Json.obj("resultCode", 1, "message", Req.gbk("注册成功")));
		}
	}

	private void bind(Req req, Map<String, String> in) throws Exception {
		User u = user(in.get("usercode"));
		int type = number(in.get("sharetype"));
		if (u == null) {
			answer(req, Json.obj("resultCode", 3, "message", "user not found"));
			return;
		}
		if ("2".equals(in.get("action"))) {
			boolean removed;
			synchronized (u) {
				removed = u.bindings.removeIf(b -> b.shareType == type);
			}
			answer(req, removed ? Json.obj("resultCode", 1, "message", "ok")
					: Json.obj("resultCode", 2, "message", "not bound"));
			return;
		}
		String shareName = in.get("shareusername");
		User owner = bindingOwner(type, shareName);
		if (binding(u, type) != null) {
			answer(req, Json.obj("resultCode", 2, "message", "already bound"));
		} else if (owner != null && owner != u) {
			answer(req, Json.obj("resultCode", 4, "message", "bound to another user"));
		} else {
			addBinding(u, in, type, shareName);
			answer(req, Json.obj("resultCode", 1, "message", "ok"));
		}
	}

	private void autoCreateBind(Req req, Map<String, String> in) throws Exception {
		int type = number(in.get("sharetype"));
		String shareName = in.get("shareusername");
		if (blank(shareName) || type == 0) {
			answer(req, failure("2", "分享帐号不全"));
			return;
		}
		User u = bindingOwner(type, shareName);
		if (u == null) {
			String name = shareName;
			for (int i = 2; user(name) != null; i++) {
				name = shareName + "_" + i;
			}
			u = newUser(name, UUID.randomUUID().toString().substring(0, 8));
			addBinding(u, in, type, shareName);
		}
		answer(req, loginJson(u));
	}

	private void autoShare(Req req, Map<String, String> in) throws Exception {
		User u = user(in.get("username"));
		if (u == null) {
			answer(req, Json.obj("resultCode", 2, "message", "user not found"));
			return;
		}
		u.autoShareAction = in.get("autoshareaction") == null ? "" : in.get("autoshareaction");
		answer(req, Json.obj("resultCode", 1, "message", "ok"));
	}

	private void autoBind(Req req, Map<String, String> in) throws Exception {
		String name = in.get("usercode");
		String password = in.get("password");
		int type = number(in.get("sharetype"));
		String shareName = in.get("shareusername");
		User u = user(name);
		if ("1".equals(in.get("action"))) {
			if (u != null || blank(name) || blank(password)) {
				answer(req, failure("2", "用户名已存在"));
				return;
			}
			u = newUser(name, password);
		} else if (u == null) {
			answer(req, failure("3", "用户不存在"));
			return;
		} else if (!u.password.equals(password)) {
			answer(req, failure("2", "密码错误"));
			return;
		}
		User owner = bindingOwner(type, shareName);
		if (owner != null && owner != u) {
			answer(req, failure("4", "分享帐号已经被绑定"));
			return;
		}
		if (binding(u, type) == null) {
			addBinding(u, in, type, shareName);
		}
		answer(req, loginJson(u));
	}

	private void autoBindShare(Req req, Map<String, String> in) throws Exception {
		String name = gbk(in.get("username"));
		String password = in.get("password");
		int type = number(in.get("sharetype"));
		String shareName = in.get("shareusername");
		if (blank(name) || blank(password)) {
			answer(req, failure("2", "用户名密码没有填全"));
			return;
		}
		if (user(name) != null) {
			answer(req, failure("2", "用户名已存在"));
			return;
		}
		User owner = bindingOwner(type, shareName);
		if (owner != null) {
			answer(req, failure("4", "分享帐号已经被绑定"));
			return;
		}
		User u = newUser(name, password);
		u.nickname = gbk(in.get("nickname"));
		u.sex = gbk(in.get("sex"));
		u.birthday = Req.value(in.get("birthday"));
		addBinding(u, in, type, shareName);
		answer(req, loginJson(u));
	}

	private void authorize(Req req, Map<String, String> in) throws Exception {
		int type = number(in.get("sharetype"));
		User u = user(in.get("usercode"));
		Binding b = u == null ? null : binding(u, type);
		if (b == null) {
			User owner = bindingOwner(type, in.get("shareusername"));
			b = owner == null ? null : binding(owner, type);
		}
		if (b == null) {
			answer(req, Json.obj("resultCode", 0, "message", Req.gbk("没有绑定该分享帐号")));
			return;
		}
		b.accessToken = Req.value(in.get("access_token"));
		b.accessTokenSecret = Req.value(in.get("access_token_secret"));
		b.expireIn = Req.value(in.get("expireIn"));
		answer(req, Json.obj("resultCode", 1, "message", Req.gbk("ok")));
	}

	private void updateField(Req req) throws Exception {
		User u = user(gbk(req.param("username")));
		String content = gbk(req.param("content"));
		String type = gbk(req.param("type"));
		if (u == null) {
			answer(req, Json.obj("resultCode", 0, "message", Req.gbk("用户不存在")));
			return;
		}
		switch (type) {
		case "nickname": u.nickname = content; break;
		case "sex": u.sex = content; break;
		case "birthday": u.birthday = content; break;
		case "signature": u.signature = content; break;
		case "profession": u.profession = content; break;
		case "area":
			int space = content.indexOf(' ');
			u.province = space < 0 ? content : content.substring(0, space);
			u.county = space < 0 ? "" : content.substring(space + 1);
			break;
		default:
			answer(req, Json.obj("resultCode", 0, "message", Req.gbk("修改失败")));
			return;
		}
		answer(req, Json.obj("resultCode", 1, "message", Req.gbk("修改成功")));
	}

	private void searchUser(Req req) throws Exception {
		User u = user(gbk(req.param("keyword")));
		if (u == null) {
			answer(req, Json.obj("resultCode", 0, "message", Req.gbk("没有找到该用户")));
			return;
		}
		answer(req, Json.obj("resultCode", 1, "contactName", Req.gbk(u.nickname.isEmpty() ? u.loginName : u.nickname),
				"loginName", Req.gbk(u.loginName), "userPhoto", u.photo, "phoneNumber", u.phone,
				"status", u.loginName.equals(gbk(req.param("username"))) ? "3"
						: SocialHandler.follows(gbk(req.param("username")), u.loginName) ? "2" : "1"));
	}

	private void importFriends(Req req) throws Exception {
		String phones = gbk(req.param("phones"));
		String self = req.param("username");
		List<Object> unregistered = new ArrayList<Object>();
		List<Object> registered = new ArrayList<Object>();
		List<Object> friends = new ArrayList<Object>();
		for (Map<String, String> contact : objects(phones)) {
			String number = Req.value(contact.get("phoneNumber"));
			// a contact's numbers come joined by commas ("138 0000 1111,+86 139...,")
			List<User> found = USERS.find(x -> x.phone.length() == 11
					&& ("," + number.replaceAll("[^0-9,]", "") + ",").matches(".*[,](86)?" + x.phone + "[,].*"));
			if (found.isEmpty()) {
				unregistered.add(Json.obj("contactName", Req.value(contact.get("contactName")), "phoneNumber", number,
						"status", "0"));
			} else {
				User u = found.get(0);
				boolean followed = SocialHandler.follows(self, u.loginName);
				(followed ? friends : registered).add(Json.obj("contactName", Req.value(contact.get("contactName")), "phoneNumber", number,
						"loginName", u.loginName, "userPhoto", u.photo, "status", u.loginName.equals(self) ? "3" : followed ? "2" : "1"));
			}
		}
		Json data = Json.obj("info0", Json.arr(unregistered), "info1", Json.arr(registered), "info2", Json.arr(friends));
		req.text(Req.gbk(Json.obj("ret", "0", "msg", "ok", "data", data).toString()));
	}

	private void checkBindName(Req req) throws Exception {
		int type = number(req.param("sharetype"));
		User u = bindingOwner(type, req.param("sharename"));
		if (u == null) {
			answer(req, failure("3", "用户不存在"));
			return;
		}
		Binding b = binding(u, type);
		if (!blank(req.param("access_token"))) {
			b.accessToken = req.param("access_token");
			b.accessTokenSecret = Req.value(req.param("access_token_secret"));
			b.expireIn = Req.value(req.param("expiresin"));
		}
		answer(req, loginJson(u));
	}

	// ---- users

	static User user(String name) {
		if (blank(name)) return null;
		List<User> found = USERS.find(u -> u.loginName.equals(name));
		return found.isEmpty() ? null : found.get(0);
	}

	private static User newUser(String name, String password) {
		User u = new User();
		u.loginName = name;
		u.password = password;
		USERS.add(u);
		return u;
	}

	private static Binding binding(User u, int type) {
		synchronized (u) {
			for (Binding b : u.bindings) {
				if (b.shareType == type) return b;
			}
		}
		return null;
	}

	private static User bindingOwner(int type, String shareName) {
		if (blank(shareName)) return null;
		List<User> found = USERS.find(u -> {
			Binding b = binding(u, type);
			return b != null && shareName.equals(b.shareName);
		});
		return found.isEmpty() ? null : found.get(0);
	}

	private static void addBinding(User u, Map<String, String> in, int type, String shareName) {
		Binding b = new Binding();
		b.shareType = type;
		b.shareName = shareName;
		b.sharePassword = Req.value(in.get("sharepassword"));
		b.accessToken = Req.value(in.get("access_token"));
		b.accessTokenSecret = Req.value(in.get("access_token_secret"));
		b.expireIn = Req.value(in.get("expireIn"));
		b.userCode = blank(in.get("weibo_uid")) ? shareName : in.get("weibo_uid");
		synchronized (u) {
			u.bindings.add(b);
		}
	}

	private static Json loginJson(User u) {
		u.lastLogin = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		List<Object> binds = new ArrayList<Object>();
		synchronized (u) {
			for (Binding b : u.bindings) {
				binds.add(Json.obj("shareName", b.shareName, "sharePassword", b.sharePassword, "shareType", "" + b.shareType,
						"access_token", b.accessToken, "access_token_secret", b.accessTokenSecret, "expireIn", b.expireIn,
						"userCode", b.userCode));
			}
		}
		return Json.obj("resultCode", "1", "message", Req.gbk("登录成功"), "autoShareAction", u.autoShareAction,
				"login_name", u.loginName, "password", u.password, "lastlogin_time", u.lastLogin, "userPhoto", u.photo,
				"userPhone", u.phone, "nickname", Req.gbk(u.nickname), "sex", Req.gbk(u.sex), "birthday", u.birthday,
				"province", Req.gbk(u.province), "county", Req.gbk(u.county), "profession", Req.gbk(u.profession),
				"signature", Req.gbk(u.signature), "fansCount", SocialHandler.fans(u.loginName),
				"attentionCount", SocialHandler.following(u.loginName), "loginBindList", Json.arr(binds));
	}

	private static Json failure(String code, String message) {
		return Json.obj("resultCode", code, "message", Req.gbk(message));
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
		List<Map<String, String>> objects = objects(text);
		return objects.isEmpty() ? new LinkedHashMap<String, String>() : objects.get(0);
	}

	private static void answer(Req req, Json json) throws Exception {
		req.text(Base64.getEncoder().encodeToString(json.toString().getBytes(StandardCharsets.UTF_8)));
	}

	/**
	 * The flat objects of a JSON text (one object, or an array of objects) with their values as
	 * text; the client builds its requests by hand, so this reads only strings, numbers and literals.
	 */
	static List<Map<String, String>> objects(String text) {
		List<Map<String, String>> objects = new ArrayList<Map<String, String>>();
		if (text == null) return objects;
		int i = 0;
		int n = text.length();
		Map<String, String> current = null;
		String key = null;
		while (i < n) {
			char c = text.charAt(i);
			if (c == '{') {
				current = new LinkedHashMap<String, String>();
				key = null;
				i++;
			} else if (c == '}') {
				if (current != null) objects.add(current);
				current = null;
				i++;
			} else if (c == '"') {
				StringBuilder s = new StringBuilder();
				i++;
				while (i < n && text.charAt(i) != '"') {
					char d = text.charAt(i);
					if (d == '\\' && i + 1 < n) {
						char e = text.charAt(++i);
						if (e == 'u' && i + 4 < n) {
							s.append((char) Integer.parseInt(text.substring(i + 1, i + 5), 16));
							i += 4;
						} else {
							s.append(e == 'n' ? '\n' : e == 't' ? '\t' : e);
						}
					} else {
						s.append(d);
					}
					i++;
				}
				i++;
				if (current != null) {
					if (key == null) {
						key = s.toString();
					} else {
						current.put(key, s.toString());
						key = null;
					}
				}
			} else if (c == ',' || c == ':' || c == '[' || c == ']' || Character.isWhitespace(c)) {
				i++;
			} else {
				int start = i;
				while (i < n && ",}] \t\r\n".indexOf(text.charAt(i)) < 0) i++;
				if (current != null && key != null) {
					String v = text.substring(start, i);
					current.put(key, v.equals("null") ? null : v);
					key = null;
				}
			}
		}
		return objects;
	}

	private static String gbk(String s) {
		return s == null ? "" : Req.decode(s, "GBK");
	}

	private static int number(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	private static boolean blank(String s) {
		return s == null || s.trim().isEmpty() || s.equals("null");
	}
}
