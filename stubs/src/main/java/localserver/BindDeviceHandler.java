/*
 * Stands in for the app's own server: the cloud-device binding (bindMachine.jsp) that the QR scanner
 * (com.allavel.zxing2dcode.CaptureActivity, UrlConfig.bindDeviceUrl) calls, on the local
 * replacement server.
 */
package localserver;

import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.List;
import java.util.regex.Pattern;

/**
 * w.videosite.example, bakw.videosite.example /webservice/bindMachine.jsp?usercode&token&key
 *   Binds the machine code "token" to the user "usercode"; key = md5(usercode + URL-encoded token
 *   + the app's package name). JSON {status, message}: 0 bound (or already bound to this user),
 *   1 not a machine code (machine codes are "KSTV-" and 8 capital letters or digits), 2 bound to
 *   another user, 3 user or key missing or wrong. The bindings are kept in memory.
 */
final class BindDeviceHandler implements Handler {

	static final String APP_PACKAGE = "com.allavel.shortvideo.mv";
	static final Pattern MACHINE_CODE = Pattern.compile("KSTV-[0-9A-Z]{8}");

	/** One machine bound to one user. */
	static final class Binding {
		String username;
		String machineCode;
	}

	static final MemoryStore<Binding> BINDINGS = new MemoryStore<Binding>();

	@Override
	public void serve(Req req) throws Exception {
		String user = req.param("usercode");
		String code = req.param("token");
		String key = req.param("key");
		if (user == null || user.trim().isEmpty() || code == null
				|| !md5(user + URLEncoder.encode(code, "UTF-8") + APP_PACKAGE).equals(key)) {
			req.json(Json.obj("status", 3, "message", "请求校验失败"));
			return;
		}
		if (!MACHINE_CODE.matcher(code).matches()) {
			req.json(Json.obj("status", 1, "message", "无效的云设备码: " + code));
			return;
		}
		synchronized (BINDINGS) {
			List<Binding> bound = BINDINGS.find(b -> b.machineCode.equals(code));
			if (!bound.isEmpty() && !bound.get(0).username.equals(user)) {
				req.json(Json.obj("status", 2, "message", "云设备 " + code + " 已被其他用户绑定"));
				return;
			}
			if (bound.isEmpty()) {
				Binding b = new Binding();
				b.username = user;
				b.machineCode = code;
				BINDINGS.add(b);
			}
		}
		req.json(Json.obj("status", 0, "message", "云设备 " + code + " 已绑定到 " + user));
	}

	private static String md5(String s) throws Exception {
		StringBuilder sb = new StringBuilder();
		for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) {
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}
}
