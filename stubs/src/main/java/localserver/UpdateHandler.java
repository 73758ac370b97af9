/*
 * Stands in for the app's own server: the update endpoints (the app's version check and APK, the
 * kslibs plugin library, and the smart-update SDK's check and assistant download), on the local
 * replacement server.
 */
package localserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * w.appservice.example
 *   /ksapps/update.jsp?packageName&partner&appVersion&sdk   the version check (UpdateCheckRunnable):
 *       JSON {"advice", "market"} plus, when appVersion is below the latest version of the package,
 *       {packagename, appname, versioncode, versionname, updateinfo, downloadurl, md5}; when the
 *       latest version needs a newer system than sdk, {"system": {title, versioncode, downloadurl,
 *       md5}} instead. "market" is true for the market partners, "advice" is set below sdk 14.
 *   /ksapps/update/&lt;package&gt;-&lt;versioncode&gt;.apk   the APK of the latest version.
 *   /ksapps/update_kslibs.jsp?packageName&partner&appVersion   JSON [{libname: "kscat.jar", valid:
 *       appVersion &gt;= 1, libmd5, liburl}].
 *   /ksapps/kslibs/kscat.jar   the plugin library.
 * update.service.example /service.ashx?act=208&...&updateChannel, form body
 *   installedSofts=&lt;package&gt;,&lt;versionCode&gt;,&lt;versionName&gt;,&lt;sign&gt;   JSON {"Result": []} when up to date
 *       or the package is unknown, else [{"fsize": APK size, "fincSize": patch size}], the patch
 *       (a quarter of the APK) only from the version just before the latest, else 0.
 * stats.service.example /stat.ashx?act=110&appid&appchl   the assistant's APK for the known
 *   channels (1, 173), 404 for the others.
 */
final class UpdateHandler implements Handler {

	static final String PACKAGE = "com.allavel.shortvideo.mv";
	static final String APP_NAME = "MV短视频";
	static final int VERSION_CODE = 3;
	static final String VERSION_NAME = "1.2";
	static final String UPDATE_INFO = "1. 新增排行榜\n2. 播放更流畅";
	/** The latest version runs from this system (API level) on. */
	static final int MIN_SDK = 9;
	/** Below this system the update dialog advises a system update. */
	static final int ADVICE_SDK = 14;
	static final Set<String> MARKET_PARTNERS = new HashSet<String>(Arrays.asList("hiapk"));
	static final int KSLIBS_FROM_VERSION = 1;
	static final Set<String> CHANNELS = new HashSet<String>(Arrays.asList("1", "173"));

	private static final String BASE = "http://w.appservice.example/ksapps/";
	private static final byte[] APK = zip("AndroidManifest.xml", "package=" + PACKAGE + " versionCode=" + VERSION_CODE
			+ " versionName=" + VERSION_NAME, 64 * 1024);
	private static final byte[] KSCAT = zip("META-INF/MANIFEST.MF", "Manifest-Version: 1.0\nName: kscat\n", 16 * 1024);
	private static final byte[] ASSISTANT = zip("AndroidManifest.xml", "package=com.dragon.android.pandaspace versionCode=45",
			32 * 1024);

	@Override
	public void serve(Req req) throws Exception {
		String file = req.file();
		if (req.host.equals("update.service.example") && file.equals("service.ashx")) {
			smartCheck(req);
		} else if (req.host.equals("stats.service.example") && file.equals("stat.ashx")) {
			if (!"110".equals(req.param("act")) || !CHANNELS.contains(req.param("appchl"))) {
				req.error(404, "unknown channel: " + req.param("appchl"));
			} else {
				req.send(200, "application/vnd.android.package-archive", ASSISTANT);
			}
		} else if (req.host.equals("w.appservice.example") && file.equals("update.jsp")) {
			versionCheck(req);
		} else if (req.host.equals("w.appservice.example") && file.equals("update_kslibs.jsp")) {
			if (req.param("packageName") == null || req.param("appVersion") == null) {
				req.error(400, "packageName and appVersion needed");
				return;
			}
			int appVersion = req.intParam("appVersion", 0);
			req.json(Json.arr(Arrays.asList(Json.obj("libname", "kscat.jar", "valid", appVersion >= KSLIBS_FROM_VERSION,
					"libmd5", md5(KSCAT), "liburl", BASE + "kslibs/kscat.jar"))));
		} else if (req.path.equals("/ksapps/kslibs/kscat.jar")) {
			req.send(200, "application/java-archive", KSCAT);
		} else if (req.path.equals("/ksapps/update/" + PACKAGE + "-" + VERSION_CODE + ".apk")) {
			req.send(200, "application/vnd.android.package-archive", APK);
		} else {
			req.error(404, "not found: " + req.host + req.path);
		}
	}

	private void versionCheck(Req req) throws IOException {
		String packageName = req.param("packageName");
		if (packageName == null || req.param("appVersion") == null) {
			req.error(400, "packageName and appVersion needed");
			return;
		}
		int appVersion = req.intParam("appVersion", 0);
		int sdk = req.intParam("sdk", MIN_SDK);
		String advice = sdk < ADVICE_SDK ? "您的系统版本较低，建议升级到Android 4.0以上以获得更流畅的播放" : "";
		boolean market = MARKET_PARTNERS.contains(req.param("partner"));
		if (!packageName.equals(PACKAGE) || appVersion >= VERSION_CODE) {
			req.json(Json.obj("advice", advice, "market", market));
		} else if (sdk < MIN_SDK) {
			req.json(Json.obj("advice", advice, "market", market, "system", Json.obj(
					"title", APP_NAME + " " + VERSION_NAME + " 需要Android 2.3以上的系统，请先升级系统",
					"versioncode", VERSION_CODE, "downloadurl", apkUrl(), "md5", md5(APK))));
		} else {
			req.json(Json.obj("advice", advice, "market", market, "packagename", PACKAGE, "appname", APP_NAME,
					"versioncode", VERSION_CODE, "versionname", VERSION_NAME, "updateinfo", UPDATE_INFO,
					"downloadurl", apkUrl(), "md5", md5(APK)));
		}
	}

	private void smartCheck(Req req) throws IOException {
		String softs = req.param("installedSofts");
		if (!"208".equals(req.param("act")) || softs == null) {
			req.error(400, "act=208 and installedSofts needed");
			return;
		}
		// <package>,<versionCode>,<versionName>,<sign>
		String[] soft = softs.split(",", -1);
		int versionCode = soft.length > 1 && soft[1].trim().matches("\\d+") ? Integer.parseInt(soft[1].trim()) : 0;
		if (!soft[0].equals(PACKAGE) || versionCode >= VERSION_CODE) {
			req.json(Json.obj("Result", Json.arr(Arrays.asList())));
		} else {
			long patch = versionCode == VERSION_CODE - 1 ? APK.length / 4 : 0;
			req.json(Json.obj("Result", Json.arr(Arrays.asList(Json.obj("fsize", APK.length, "fincSize", patch)))));
		}
	}

	private static String apkUrl() {
		return BASE + "update/" + PACKAGE + "-" + VERSION_CODE + ".apk";
	}

	/** A zip (an APK or jar) with the text entry and a filler entry of the given size. */
	private static byte[] zip(String name, String text, int fill) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ZipOutputStream zip = new ZipOutputStream(bytes);
			zip.putNextEntry(new ZipEntry(name));
			zip.write(text.getBytes(StandardCharsets.UTF_8));
			ZipEntry filler = new ZipEntry("assets/filler.bin");
			filler.setMethod(ZipEntry.STORED);
			byte[] data = new byte[fill];
			for (int i = 0; i < fill; i++) data[i] = (byte) (i * 31 + name.length());
			CRC32 crc = new CRC32();
			crc.update(data);
			filler.setSize(fill);
			filler.setCompressedSize(fill);
			filler.setCrc(crc.getValue());
			zip.putNextEntry(filler);
			zip.write(data);
			zip.close();
			return bytes.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	static String md5(byte[] data) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(data)) hex.append(String.format("%02x", b & 0xff));
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
