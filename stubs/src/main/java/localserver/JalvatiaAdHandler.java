/*
 * Stands in for the ad server of the JalvaTia ad SDK (com.jalvatia): its ad, page, report and APK
 * hosts mga.api.adhub.example, atm.adtrack.example and the download tracking host stats.example, on
 * the local replacement server. A plain stand-in: each answer is made from the request, in the
 * format the SDK parses.
 */
package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Every ad request carries the SDK's common parameters; one without an app id, or whose "at" is not
 * md5(app + ckid + rnd), is refused ("-1" for ads and app info, "ad close" for pages, 400 for
 * reports).
 * mga.api.adhub.example
 *   /mrg/info/      app info JSON {status, newcount, scale, sizeratio, defaultscale, servermode,
 *                   impinterval}; a tablet ("dt" Android_Pad) gets the smaller window scale 0.8.
 *   /mrg/full/?o=1|2   full-screen ad page (html) for landscape/portrait: one app of the wall,
 *                   picked by the device's ckid, with its APK link and the close link
 *                   moregame://operation:close.
 *   /mrg/list/?o=1|2   the recommendation wall page (html): the apps with their APK links; on load
 *                   it calls android.onLoadFinished(impression url), a click calls
 *                   android.onClickDownload(click url).
 *   /mrg/imp/ /mrg/clk/ /mrg/click/ /mrg/dismiss/ /mrg/loadtime/ /mrg/status/   reports: JSON
 *                   {"result":true,"report":kind}.
 *   /mrg/dl/&lt;package&gt;.apk   the APK bytes (made from the name; "Range: bytes=a-b" gets 206).
 * atm.adtrack.example
 *   /imp/?n&size   banner ad JSON (AdConfig): result, err 0, size = the requested size, items 1,
 *                   datas[{type html, body}] (a banner of one wall app linking its APK), domain,
 *                   ad-act-ctrl{req-interval 30}.
 *   /evt/ POST {"n":event,"oo","fr"}   the same for the named event (the body names it).
 * stats.example
 *   /?socket/track/&amp;... POST {apkname, packagename, event, ...}   download/install tracking:
 *                   JSON {"result":true,"event":event,"apkname":apkname}; 400 without event.
 */
final class JalvatiaAdHandler implements Handler, HttpHandler {

	static final String PAGE_HOST = "http://mga.api.adhub.example";

	/** The apps the ads promote: package, name, coreid, storeid. */
	static final String[][] APPS = {
		{ "com.example.jalvatia.game1", "Star Puzzle", "101", "7" },
		{ "com.example.jalvatia.game2", "Road Runner", "102", "7" },
		{ "com.example.jalvatia.tool1", "Quick Notes", "103", "9" },
	};

	/** One tracking report of stats.example. */
	static final class Track {
		String apkName;
		String packageName;
		int event;
	}

	static final MemoryStore<Track> TRACKS = new MemoryStore<Track>();
	static final MemoryStore<String> REPORTS = new MemoryStore<String>();

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		try {
			serve(new Req(exchange));
		} catch (Exception e) {
			throw new IOException(e);
		} finally {
			exchange.close();
		}
	}

	@Override
	public void serve(Req req) throws Exception {
		if (req.host.equals("stats.example")) {
			track(req);
		} else if (req.host.equals("atm.adtrack.example")) {
			if (!verified(req)) {
				req.text("-1");
			} else if (req.path.equals("/imp/")) {
				req.json(banner(req, req.param("n")));
			} else if (req.path.equals("/evt/")) {
				req.json(banner(req, field(new String(req.body(), StandardCharsets.UTF_8), "n")));
			} else {
				req.error(404, "no ad endpoint " + req.path);
			}
		} else if (req.path.startsWith("/mrg/dl/") && req.path.endsWith(".apk")) {
			apk(req, req.file());
		} else if (req.path.equals("/mrg/info/")) {
			if (!verified(req)) {
				req.text("-1");
				return;
			}
			double scale = "Android_Pad".equals(req.param("dt")) ? 0.8 : 0.9;
			req.json(Json.obj("status", 1, "newcount", APPS.length, "scale", scale, "sizeratio", scale,
					"defaultscale", 0, "servermode", 0, "impinterval", 0));
		} else if (req.path.equals("/mrg/full/") || req.path.equals("/mrg/list/")) {
			if (!verified(req)) {
				req.text("ad close");
			} else if (req.path.equals("/mrg/full/")) {
				req.html(fullPage(req));
			} else {
				req.html(wallPage(req));
			}
		} else if (req.path.matches("/mrg/(imp|clk|click|dismiss|loadtime|status)/")) {
			if (req.param("app") == null || req.param("app").isEmpty()) {
				req.error(400, "app missing");
				return;
			}
			String kind = req.path.substring(5, req.path.length() - 1);
			REPORTS.add(kind + " " + req.param("app"));
			req.json(Json.obj("result", true, "report", kind));
		} else {
			req.error(404, "no ad endpoint " + req.host + req.path);
		}
	}

	/** An app id is given and "at" = md5(app + ckid + rnd). */
	private static boolean verified(Req req) throws Exception {
		String app = req.param("app");
		String at = req.param("at");
		if (app == null || app.isEmpty() || at == null) {
			return false;
		}
		return at.equals(md5(app + nz(req.param("ckid")) + nz(req.param("rnd"))));
	}

	/** The app of the wall that a device is shown: chosen by its cookie id. */
	private static String[] appFor(Req req) {
		return APPS[(nz(req.param("ckid")).hashCode() & 0x7fffffff) % APPS.length];
	}

	private static String apkLink(String[] app, int type) {
		return PAGE_HOST + "/mrg/dl/" + app[0] + ".apk#apk=" + app[1].replace(" ", "%20") + "&coreid=" + app[2]
				+ "&type=" + type + "&storeid=" + app[3];
	}

	private static Json banner(Req req, String name) {
		String size = req.param("size");
		if (size == null || !size.matches("\\d+x\\d+")) {
			size = "320x50";
		}
		String[] wh = size.split("x");
		String[] app = appFor(req);
		String body = "<html><body style=\"margin:0\"><a href=\"" + Req.esc(apkLink(app, 1)) + "\"><div id=\"banner\" style=\"width:"
				+ wh[0] + "px;height:" + wh[1] + "px\" data-slot=\"" + Req.esc(nz(name)) + "\">" + Req.esc(app[1])
				+ "</div></a></body></html>";
		List<Object> datas = new ArrayList<Object>();
		datas.add(Json.obj("type", "html", "body", body));
		return Json.obj("result", true, "err", 0, "ver", 1, "pos", "0,0", "size", size, "fullscr", 0, "vbf", 0,
				"domain", "http://atm.adtrack.example/", "other-sdks", 0, "sbd", "", "items", 1, "datas", Json.arr(datas),
				"ad-act-ctrl", Json.obj("req-interval", 30));
	}

	private static String fullPage(Req req) {
		String[] app = appFor(req);
		String orientation = "1".equals(req.param("o")) ? "landscape" : "portrait";
		return "<html><head><script>function onLoadFinished(){}</script></head><body class=\"" + orientation + "\">"
				+ "<a id=\"close\" href=\"moregame://operation:close\">x</a>"
				+ "<a id=\"ad\" href=\"" + Req.esc(apkLink(app, 2)) + "\">" + Req.esc(app[1]) + "</a></body></html>";
	}

	private static String wallPage(Req req) throws IOException {
		String app = URLEncoder.encode(req.param("app"), "UTF-8");
		StringBuilder items = new StringBuilder();
		for (int i = 0; i < APPS.length; i++) {
			String click = PAGE_HOST + "/mrg/clk/?app=" + app + "&id=" + APPS[i][2];
			items.append("<li><a href=\"").append(Req.esc(apkLink(APPS[i], 3))).append("\" onclick=\"android.onClickDownload('")
					.append(Req.esc(click)).append("')\">").append(Req.esc(APPS[i][1])).append("</a></li>");
		}
		String impression = PAGE_HOST + "/mrg/imp/?app=" + app + "&o=" + nz(req.param("o"));
		String orientation = "1".equals(req.param("o")) ? "landscape" : "portrait";
		return "<html><head><script>window.onload=function(){android.onLoadFinished('" + impression
				+ "');};</script></head><body class=\"" + orientation + "\"><a id=\"close\" href=\"moregame://operation:close\">x</a><ul>"
				+ items + "</ul></body></html>";
	}

	/** The APK of an app: bytes made from its name, with byte ranges. */
	private static void apk(Req req, String file) throws IOException {
		String pkg = file.substring(0, file.length() - ".apk".length());
		boolean known = false;
		for (String[] app : APPS) {
			known |= app[0].equals(pkg);
		}
		if (!known) {
			req.error(404, "no such apk: " + file);
			return;
		}
		int seed = pkg.hashCode();
		byte[] data = new byte[40000 + (seed & 0x1fff)];
		for (int i = 0; i < data.length; i++) {
			data[i] = (byte) (seed + i * 31);
		}
		if (!req.sendRange("application/vnd.android.package-archive", data)) {
			req.send(200, "application/vnd.android.package-archive", data);
		}
	}

	private static void track(Req req) throws Exception {
		String body = new String(req.body(), StandardCharsets.UTF_8);
		String event = field(body, "event");
		if (!req.method.equals("POST") || event == null || !event.matches("\\d+")) {
			req.error(400, "not a tracking report");
			return;
		}
		Track t = new Track();
		t.apkName = field(body, "apkname");
		t.packageName = field(body, "packagename");
		t.event = Integer.parseInt(event);
		TRACKS.add(t);
		req.json(Json.obj("result", true, "event", t.event, "apkname", nz(t.apkName)));
	}

	/** A string or number field of a flat JSON object. */
	private static String field(String json, String name) {
		Matcher m = Pattern.compile("\"" + Pattern.quote(name) + "\"\\s*:\\s*(\"((?:[^\"\\\\]|\\\\.)*)\"|(-?\\d+))").matcher(json);
		if (!m.find()) {
			return null;
		}
		return m.group(2) != null ? m.group(2).replace("\\/", "/").replace("\\\"", "\"") : m.group(3);
	}

	private static String nz(String s) {
		return s == null ? "" : s;
	}

	private static String md5(String s) throws Exception {
		StringBuilder sb = new StringBuilder();
		for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) {
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}
}
