/*
 * Stands in for the app's own server: the MV lists (hot list, charts, singer types, singers, a
 * singer's posts, page-view count) of w.videoportal.example/webservice/ on the local replacement
 * server.
 */
package localserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/** The JSON and text lists of the MV area; the lists are worked out from the records on each request. */
final class MvHandler implements Handler {

	/** One page view reported by PrepaidWebViewCountThread. */
	static final class PageView {
		String packageName;
		String url;
		String mac;
	}

	static final MemoryStore<PageView> PAGE_VIEWS = new MemoryStore<PageView>();

	@Override
	public void serve(Req req) throws Exception {
		switch (req.file()) {
		case "mvtop.jsp":
			hot(req);
			break;
		case "mvpaihang.jsp":
			chart(req);
			break;
		case "new_mv_paihang.txt":
			if (req.param("toptype") != null) chart(req);
			else charts(req);
			break;
		case "singer_type.txt":
			singerTypes(req);
			break;
		case "mvweekhot.jsp":
			weekHot(req);
			break;
		case "singerNames.jsp":
			singerNames(req);
			break;
		case "sinatrends.jsp":
			trends(req);
			break;
		case "webviewCount.jsp":
			pageView(req);
			break;
		default:
			req.error(404, "not found: " + req.path);
		}
	}

	/** An MV as the JSON lists give it; text fields GBK%. */
	private static Json item(Catalog.Mv m, Object... more) {
		Object[] kv = { "assetname", Req.gbk(m.name), "lastmodifystamp", m.modified, "playurl", Req.gbk(m.playUrl()), "id", m.id,
				"singer", Req.gbk(m.singer.name), "count", m.count(), "resourcescode", m.site.code, "oplusphoto", m.image() };
		Object[] all = new Object[kv.length + more.length];
		System.arraycopy(kv, 0, all, 0, kv.length);
		System.arraycopy(more, 0, all, kv.length, more.length);
		return Json.obj(all);
	}

	private static List<Catalog.Mv> hottest(List<String> languages) {
		List<Catalog.Mv> list = new ArrayList<Catalog.Mv>();
		for (Catalog.Mv m : Catalog.MVS) {
			if (languages.isEmpty() || languages.contains(String.valueOf(m.singer.language))) list.add(m);
		}
		list.sort(Comparator.comparingLong((Catalog.Mv m) -> m.count()).reversed());
		return list;
	}

	/** mvtop.jsp?language=L[&rows=N]: the most played MVs, of language L (0 = all). */
	private void hot(Req req) throws Exception {
		int language = req.intParam("language", 0);
		List<String> languages = new ArrayList<String>();
		if (language != 0) languages.add(String.valueOf(language));
		List<Catalog.Mv> list = hottest(languages);
		List<Json> items = new ArrayList<Json>();
		for (int i = 0; i < list.size() && i < req.intParam("rows", 20); i++) items.add(item(list.get(i)));
		req.json(Json.arr(items));
	}

	/** ?toptype=T: the MVs of chart T (the first chart when absent) with their place as topsort. */
	private void chart(Req req) throws Exception {
		int rank = req.intParam("toptype", Catalog.CHARTS.get(0).rank);
		List<Json> items = new ArrayList<Json>();
		for (Catalog.Chart c : Catalog.CHARTS) {
			if (c.rank != rank) continue;
			List<Catalog.Mv> list = hottest(c.languages);
			if (c.order.equals("new")) list.sort(Comparator.comparingLong((Catalog.Mv m) -> m.created).reversed());
			int size = Integer.parseInt(Catalog.CONFIG.getProperty("chart.size"));
			for (int i = 0; i < list.size() && i < size; i++) items.add(item(list.get(i), "topsort", i + 1));
		}
		req.json(Json.arr(items));
	}

	/** new_mv_paihang.txt: one GBK line "rank#imageUrl#title" per chart. */
	private void charts(Req req) throws Exception {
		StringBuilder b = new StringBuilder();
		for (Catalog.Chart c : Catalog.CHARTS) {
			b.append(c.rank).append('#').append(Catalog.CONFIG.getProperty("image.base")).append("chart/").append(c.rank)
					.append(".png#").append(c.title).append("\r\n");
		}
		req.text(b.toString(), "GBK");
	}

	/** singer_type.txt: one GBK line "rank#imageUrl#title" per singer type. */
	private void singerTypes(Req req) throws Exception {
		StringBuilder b = new StringBuilder();
		for (String[] t : Catalog.SINGER_TYPES) {
			b.append(t[0]).append('#').append(Catalog.CONFIG.getProperty("image.base")).append("singertype/").append(t[0])
					.append(".png#").append(t[1]).append("\r\n");
		}
		req.text(b.toString(), "GBK");
	}

	/** mvweekhot.jsp?start&rows: the singers, hottest first. */
	private void weekHot(Req req) throws Exception {
		List<Catalog.Singer> list = new ArrayList<Catalog.Singer>(Catalog.SINGERS);
		list.sort(Comparator.comparingInt((Catalog.Singer s) -> s.average).reversed());
		int start = req.intParam("start", 0);
		int rows = req.intParam("rows", 12);
		List<Json> items = new ArrayList<Json>();
		for (int i = Math.max(start, 0); i < list.size() && i < start + rows; i++) {
			Catalog.Singer s = list.get(i);
			items.add(Json.obj("singer", s.name, "singerpic", s.pic(), "average", s.average));
		}
		req.json(Json.arr(items));
	}

	/** singerNames.jsp[?language=L]: the singers of language L (0 or absent = all) by pinyin. */
	private void singerNames(Req req) throws Exception {
		int language = req.intParam("language", 0);
		List<Catalog.Singer> list = new ArrayList<Catalog.Singer>();
		for (Catalog.Singer s : Catalog.SINGERS) {
			if (language == 0 || s.language == language) list.add(s);
		}
		list.sort(Comparator.comparing((Catalog.Singer s) -> s.pinyin));
		List<Json> items = new ArrayList<Json>();
		for (Catalog.Singer s : list) {
			items.add(Json.obj("name", s.name, "firstletter", s.pinyin.substring(0, 1).toUpperCase(Locale.ROOT)));
		}
		req.json(Json.arr(items));
	}

	/** sinatrends.jsp?q=GBK% singer: the singer's posts (Sina status format), one per MV, newest first. */
	private void trends(Req req) throws Exception {
		String name = req.param("q", "GBK");
		Catalog.Singer singer = name == null ? null : Catalog.singer(name.trim());
		List<Catalog.Mv> list = new ArrayList<Catalog.Mv>();
		for (Catalog.Mv m : Catalog.MVS) {
			if (m.singer == singer) list.add(m);
		}
		list.sort(Comparator.comparingLong((Catalog.Mv m) -> m.created).reversed());
		SimpleDateFormat sina = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.US);
		sina.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
		List<Json> statuses = new ArrayList<Json>();
		for (Catalog.Mv m : list) {
			statuses.add(Json.obj("created_at", sina.format(m.created), "text", "新MV《" + m.name + "》上线了 " + m.playUrl(),
					"thumbnail_pic", m.image(), "bmiddle_pic", m.image(), "reposts_count", m.count() / 10, "comments_count", m.count() / 25,
					"user", Json.obj("screen_name", m.singer.name, "profile_image_url", m.singer.pic())));
		}
		req.json(Json.obj("statuses", Json.arr(statuses)));
	}

	/** webviewCount.jsp?packagename&url=GBK%&mac: stores the view, answers the views of that url. */
	private void pageView(Req req) throws Exception {
		final PageView v = new PageView();
		v.packageName = req.param("packagename");
		v.url = req.param("url", "GBK");
		v.mac = req.param("mac");
		PAGE_VIEWS.add(v);
		req.text(String.valueOf(PAGE_VIEWS.count(p -> p.url != null && p.url.equals(v.url))));
	}
}
