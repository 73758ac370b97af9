/*
 * Stands in for the app's own server: the live TV channel list and the live play-count report
 * (tvChannel.jsp, tvplayCount.jsp) of the players, on the local replacement server.
 */
package localserver;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * /webservice/live/tvChannel.jsp: without tvcode, the channels as JSON [{tvcode, tvname}]; with
 * tvcode (and key), the channel's sources as {tvname, tvcode, playurllist: [{id, width, height,
 * bitrate, playurl, referer, videotype, isRealfilepath}]}, the media urls served by
 * {@link MediaHandler}; an unknown tvcode gets "[]".
 * /webservice/live/tvplayCount.jsp?tvcode&packagename&mac&username&playstatus&token&key: key is
 * the MD5 of token + packagename. playstatus 0 starts a play and answers its token; 1 ends the play
 * of that token and answers "ok".
 */
final class LiveTvHandler implements Handler {

	static final class Source {
		long id;
		int width;
		int height;
		int bitrate;
		String media;
		String videoType;
	}

	static final class Channel {
		String tvcode;
		String tvname;
		List<Source> sources = new ArrayList<Source>();
	}

	/** One play of a channel: started by playstatus 0, ended by playstatus 1 with its token. */
	static final class Play {
		String tvcode;
		String packageName;
		String mac;
		String username;
		String token;
		long started;
		long ended;
	}

	static final Map<String, Channel> CHANNELS = new LinkedHashMap<String, Channel>();
	static final MemoryStore<Play> PLAYS = new MemoryStore<Play>();

	static {
		try (BufferedReader r = new BufferedReader(new InputStreamReader(
				LiveTvHandler.class.getResourceAsStream("live_channels.txt"), StandardCharsets.UTF_8))) {
			for (String line = r.readLine(); line != null; line = r.readLine()) {
				if (line.trim().isEmpty() || line.startsWith("#")) continue;
				String[] f = line.split("\\|", -1);
				Channel c = CHANNELS.get(f[0].trim());
				if (c == null) {
					c = new Channel();
					c.tvcode = f[0].trim();
					c.tvname = f[1].trim();
					CHANNELS.put(c.tvcode, c);
				}
				Source s = new Source();
				s.id = Long.parseLong(f[2].trim());
				s.width = Integer.parseInt(f[3].trim());
				s.height = Integer.parseInt(f[4].trim());
				s.bitrate = Integer.parseInt(f[5].trim());
				s.media = f[6].trim();
				s.videoType = f[7].trim();
				c.sources.add(s);
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	@Override
	public void serve(Req req) throws Exception {
		if (req.file().equals("tvChannel.jsp")) {
			channels(req);
		} else if (req.file().equals("tvplayCount.jsp")) {
			playCount(req);
		} else {
			req.error(404, "not found: " + req.path);
		}
	}

	private void channels(Req req) throws IOException {
		String tvcode = req.param("tvcode");
		if (tvcode == null) {
			List<Json> list = new ArrayList<Json>();
			for (Channel c : CHANNELS.values()) {
				list.add(Json.obj("tvcode", c.tvcode, "tvname", c.tvname));
			}
			req.json(Json.arr(list));
			return;
		}
		Channel c = CHANNELS.get(tvcode);
		if (c == null) {
			req.json("[]");
			return;
		}
		List<Json> sources = new ArrayList<Json>();
		for (Source s : c.sources) {
			Catalog.Mv mv = Catalog.byCode(s.media.substring(0, s.media.indexOf('/')));
			sources.add(Json.obj("id", s.id, "width", s.width, "height", s.height, "bitrate", s.bitrate,
					"playurl", Catalog.CONFIG.getProperty("media.base") + s.media,
					"referer", mv == null ? "" : mv.playUrl(), "videotype", s.videoType, "isRealfilepath", 0));
		}
		req.json(Json.obj("tvname", c.tvname, "tvcode", c.tvcode, "playurllist", Json.arr(sources)));
	}

	private void playCount(Req req) throws IOException {
		String tvcode = req.param("tvcode");
		String packageName = req.param("packagename");
		String token = req.param("token") == null ? "" : req.param("token");
		if (tvcode == null || packageName == null || !md5(token + packageName).equals(req.param("key"))) {
			req.error(403, "tvcode, packagename or key missing or wrong");
			return;
		}
		int status = req.intParam("playstatus", -1);
		if (status == 0) {
			Play p = new Play();
			p.tvcode = tvcode;
			p.packageName = packageName;
			p.mac = req.param("mac");
			p.username = req.param("username");
			p.token = UUID.randomUUID().toString().replace("-", "");
			p.started = System.currentTimeMillis();
			PLAYS.add(p);
			req.text(p.token, "UTF-8");
		} else if (status == 1) {
			List<Play> found = PLAYS.find(p -> p.token.equals(token) && p.tvcode.equals(tvcode) && p.ended == 0);
			if (found.isEmpty()) {
				req.error(404, "no play started with this token");
				return;
			}
			found.get(0).ended = System.currentTimeMillis();
			req.text("ok", "UTF-8");
		} else {
			req.error(400, "playstatus must be 0 or 1");
		}
	}

	static String md5(String text) {
		try {
			StringBuilder b = new StringBuilder();
			for (byte x : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
				b.append(String.format("%02x", x & 0xff));
			}
			return b.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
