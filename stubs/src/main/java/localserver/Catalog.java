/*
 * Stands in for the app's own server: the data of the local replacement server (MV records,
 * singers, video sites, service lines, charts, singer types, settings), read from the files in
 * src/main/resources/localserver/.
 */
package localserver;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.TimeZone;

final class Catalog {

	static final class Singer {
		String name;
		String pinyin;
		int language;
		int average;

		String pic() {
			return CONFIG.getProperty("image.base") + "singer/" + pinyin.replace(" ", "") + ".png";
		}
	}

	static final class Site {
		String code;
		String name;
		int referer;
		String fileType;
		int bitrateLevel;
		List<String> matches;
	}

	static final class Mv {
		long id;
		String code;
		String name;
		String pinyin;
		Singer singer;
		Site site;
		int reservedInt1;
		long created;
		long modified;
		long plays;
		int parts;

		String playUrl() {
			return site.matches.get(0) + code + ".html";
		}

		String image() {
			return CONFIG.getProperty("image.base") + "mv/" + code + ".png";
		}

		/** Plays of the data file plus those reported since the start. */
		long count() {
			return plays + TrackingHandler.plays(id);
		}
	}

	static final class Chart {
		int rank;
		String title;
		List<String> languages;
		String order;
	}

	static final Properties CONFIG = new Properties();
	static final List<Singer> SINGERS = new ArrayList<Singer>();
	static final List<Site> SITES = new ArrayList<Site>();
	static final List<Mv> MVS = new ArrayList<Mv>();
	static final List<Chart> CHARTS = new ArrayList<Chart>();
	static final List<String[]> SINGER_TYPES = new ArrayList<String[]>();
	static final List<String[]> SERVICES = new ArrayList<String[]>();

	static {
		try (InputStream in = Catalog.class.getResourceAsStream("server.properties")) {
			CONFIG.load(new InputStreamReader(in, StandardCharsets.UTF_8));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		for (String[] f : lines("singers.txt")) {
			Singer s = new Singer();
			s.name = f[0];
			s.pinyin = f[1];
			s.language = Integer.parseInt(f[2]);
			s.average = Integer.parseInt(f[3]);
			SINGERS.add(s);
		}
		for (String[] f : lines("sites.txt")) {
			Site s = new Site();
			s.code = f[0];
			s.name = f[1];
			s.referer = Integer.parseInt(f[2]);
			s.fileType = f[3];
			s.bitrateLevel = Integer.parseInt(f[4]);
			s.matches = Arrays.asList(f[5].split(","));
			SITES.add(s);
		}
		SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		time.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
		for (String[] f : lines("mvs.txt")) {
			Mv m = new Mv();
			m.id = Long.parseLong(f[0]);
			m.code = f[1];
			m.name = f[2];
			m.pinyin = f[3];
			m.singer = singer(f[4]);
			m.site = site(f[5]);
			m.reservedInt1 = Integer.parseInt(f[6]);
			try {
				m.created = time.parse(f[7]).getTime();
				m.modified = time.parse(f[8]).getTime();
			} catch (ParseException e) {
				throw new IllegalArgumentException("mvs.txt: " + f[0], e);
			}
			m.plays = Long.parseLong(f[9]);
			m.parts = Integer.parseInt(f[10]);
			if (m.singer == null || m.site == null) throw new IllegalArgumentException("mvs.txt: " + f[0]);
			MVS.add(m);
		}
		for (String[] f : lines("charts.txt")) {
			Chart c = new Chart();
			c.rank = Integer.parseInt(f[0]);
			c.title = f[1];
			c.languages = f[2].equals("*") ? new ArrayList<String>() : Arrays.asList(f[2].split(","));
			c.order = f[3];
			CHARTS.add(c);
		}
		SINGER_TYPES.addAll(lines("singer_types.txt"));
		SERVICES.addAll(lines("services.txt"));
	}

	/** The lines of a data file, split at "|"; blank lines and "#" comments left out. */
	static List<String[]> lines(String file) {
		List<String[]> rows = new ArrayList<String[]>();
		try (BufferedReader r = new BufferedReader(new InputStreamReader(Catalog.class.getResourceAsStream(file), StandardCharsets.UTF_8))) {
			for (String line = r.readLine(); line != null; line = r.readLine()) {
				if (line.trim().isEmpty() || line.startsWith("#")) continue;
				String[] f = line.split("\\|", -1);
				for (int i = 0; i < f.length; i++) f[i] = f[i].trim();
				rows.add(f);
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return rows;
	}

	static Singer singer(String name) {
		for (Singer s : SINGERS) {
			if (s.name.equals(name)) return s;
		}
		return null;
	}

	static Site site(String code) {
		for (Site s : SITES) {
			if (s.code.equals(code)) return s;
		}
		return null;
	}

	static Mv byCode(String code) {
		for (Mv m : MVS) {
			if (m.code.equals(code)) return m;
		}
		return null;
	}

	/** The MV whose page is at this url (query and fragment ignored). */
	static Mv byPage(String url) {
		String page = url.replaceFirst("[?#].*$", "");
		for (Mv m : MVS) {
			if (m.playUrl().equals(page)) return m;
		}
		return null;
	}

	/** The entrance hosts of the service lines, space-separated. */
	static String entrances() {
		StringBuilder b = new StringBuilder();
		for (String[] s : SERVICES) b.append(s[1]).append(' ');
		return b.toString().trim();
	}

	/** The hosts of the sites' pages, space-separated. */
	static String siteHosts() {
		StringBuilder b = new StringBuilder();
		for (Site s : SITES) {
			for (String match : s.matches) b.append(match.replaceFirst("^\\w+://([^/:]+).*$", "$1")).append(' ');
		}
		return b.toString().trim();
	}

	static String mediaHost() {
		return CONFIG.getProperty("media.base").replaceFirst("^\\w+://([^/:]+).*$", "$1");
	}

	/** The MV records as documents of the Solr MV index (field name to Long, Integer or String). */
	static List<Map<String, Object>> mvDocs() {
		List<Map<String, Object>> docs = new ArrayList<Map<String, Object>>();
		for (Mv m : MVS) {
			Map<String, Object> d = new LinkedHashMap<String, Object>();
			d.put("id", m.id);
			d.put("assetName", m.name);
			d.put("assetCode", m.code);
			d.put("playUrl", m.playUrl());
			d.put("type", 4);
			d.put("createtime", m.created);
			d.put("lastmodify", m.modified);
			d.put("oplusphoto", m.image());
			d.put("singer", m.singer.name);
			d.put("language", m.singer.language);
			d.put("reservedint1", m.reservedInt1);
			d.put("reservedstr1", m.site.name);
			d.put("reservedstr2", m.site.code);
			d.put("lowercaseassetname", m.name.toLowerCase(Locale.ROOT));
			d.put("pinyinassetname", m.pinyin);
			d.put("pinyinsinger", m.singer.pinyin);
			docs.add(d);
		}
		return docs;
	}

	/** The MV records as documents of the Solr asset index; image paths are relative to image.base. */
	static List<Map<String, Object>> assetDocs() {
		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
		day.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
		List<Map<String, Object>> docs = new ArrayList<Map<String, Object>>();
		for (Mv m : MVS) {
			Map<String, Object> d = new LinkedHashMap<String, Object>();
			d.put("id", m.id);
			d.put("key", m.code);
			d.put("assetType", "4");
			d.put("assetName", m.name);
			d.put("category", "MV");
			d.put("personnel1", m.singer.name);
			d.put("pinyin", m.pinyin);
			d.put("oplusPhoto", "mv/" + m.code + ".png");
			d.put("oplusThumb", "mv/" + m.code + ".png");
			d.put("smallPhoto", "mv/" + m.code + ".png");
			d.put("resourcesCode", m.site.code);
			d.put("resourcesName", m.site.name + ";");
			d.put("origin", m.playUrl());
			d.put("clickTotal", m.count());
			d.put("showTime", day.format(m.created));
			d.put("year", day.format(m.created).substring(0, 4));
			d.put("total", m.parts);
			d.put("idx", 1);
			d.put("itemId", m.id);
			d.put("type", 4);
			docs.add(d);
		}
		return docs;
	}
}
