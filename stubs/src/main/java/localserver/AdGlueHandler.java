/*
 * Stands in for the ad-monitor servers that com.a.a calls: its profile config
 * (js.admonitor.example/mbm_sdk_config.xml) and the monitor beacons (mon.adtrack.example), on the
 * local replacement server.
 */
package localserver;

import java.security.MessageDigest;

/**
 * mbm_sdk_config.xml?mp=<app name>: XML <config><name>int</name>..</config>; the names are the keys
 * that ProfileUpdater keeps (mzProfileVersion, mzProfileExpiresIn).
 * Any other path: a beacon, i.e. a monitor URL with the device parameters appended (mn, mp, m1, m2,
 * mw, md, mv, mt, mr, mc, mu ...) and the header X-MZ-UIC = md5 of the whole URL. A beacon is stored
 * and answered 200 "ok"; a request without mt or with a wrong X-MZ-UIC gets 400.
 */
final class AdGlueHandler implements Handler {

	static final class Beacon {
		String url;
		String appName;
		String packageName;
		long timestamp;
		int retries;
	}

	static final MemoryStore<Beacon> BEACONS = new MemoryStore<Beacon>();

	@Override
	public void serve(Req req) throws Exception {
		if (req.path.equals("/mbm_sdk_config.xml")) {
			if (req.param("mp") == null) {
				req.error(400, "mp missing");
				return;
			}
			req.xml("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<config><mzProfileVersion>1</mzProfileVersion>"
					+ "<mzProfileExpiresIn>86400</mzProfileExpiresIn></config>\n");
			return;
		}
		String url = "http://" + req.header("Host") + req.exchange.getRequestURI().toString();
		if (req.param("mt") == null || !md5(url).equals(req.header("X-MZ-UIC"))) {
			req.error(400, "not a monitor beacon");
			return;
		}
		Beacon b = new Beacon();
		b.url = url;
		b.appName = req.param("mn");
		b.packageName = req.param("mp");
		b.timestamp = Long.parseLong(req.param("mt"));
		b.retries = req.intParam("mr", 0);
		BEACONS.add(b);
		req.text("ok");
	}

	private static String md5(String s) throws Exception {
		StringBuilder sb = new StringBuilder();
		for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) {
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}
}
