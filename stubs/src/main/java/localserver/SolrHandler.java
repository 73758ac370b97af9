/*
 * Stands in for the app's own server: the Solr select of the MV index (spiderVideoIndex) and of the
 * asset index (assetIndex), on the local replacement server.
 */
package localserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * /solr/&lt;core&gt;/select with q, fq, sort, start, rows (and facet.field), answering the Solr XML
 * that ShortvideoSaxHandler, AssetListSaxHandler and KeywordSaxHandler read.
 */
final class SolrHandler implements Handler {

	static final Set<String> MV_TEXT = Set.of("assetName", "singer", "lowercaseassetname", "pinyinassetname", "pinyinsinger");
	static final Set<String> ASSET_TEXT = Set.of("assetName", "personnel1", "pinyin", "category");

	@Override
	public void serve(Req req) throws Exception {
		long begin = System.currentTimeMillis();
		String[] parts = req.path.split("/");
		if (parts.length < 4 || !parts[3].equals("select")) {
			req.error(404, "no such handler: " + req.path);
			return;
		}
		List<Map<String, Object>> docs;
		Set<String> text;
		if (parts[2].equals("spiderVideoIndex")) {
			docs = Catalog.mvDocs();
			text = MV_TEXT;
		} else if (parts[2].equals("assetIndex")) {
			docs = Catalog.assetDocs();
			text = ASSET_TEXT;
		} else {
			req.error(404, "no such core: " + parts[2]);
			return;
		}
		int start;
		int rows;
		SolrQuery.Node query;
		List<SolrQuery.Node> filters = new ArrayList<SolrQuery.Node>();
		try {
			start = req.intParam("start", 0);
			rows = req.intParam("rows", 10);
			String q = req.param("q");
			query = SolrQuery.parse(q == null || q.trim().isEmpty() ? "*:*" : q, text);
			for (String fq : req.params("fq")) filters.add(SolrQuery.parse(fq, text));
		} catch (NumberFormatException e) {
			req.error(400, "bad request: " + e.getMessage());
			return;
		}

		final Map<Map<String, Object>, Float> scores = new IdentityHashMap<Map<String, Object>, Float>();
		List<Map<String, Object>> hits = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> doc : docs) {
			float score = query.score(doc);
			for (SolrQuery.Node fq : filters) {
				if (fq.score(doc) <= 0) score = 0;
			}
			if (score > 0) {
				scores.put(doc, score);
				hits.add(doc);
			}
		}
		String sort = req.param("sort");
		Comparator<Map<String, Object>> order = null;
		for (String key : (sort == null || sort.trim().isEmpty() ? "score desc" : sort).split(",")) {
			String[] f = key.trim().split("\\s+");
			final String field = f[0];
			final int direction = f.length > 1 && f[1].equalsIgnoreCase("desc") ? -1 : 1;
			Comparator<Map<String, Object>> c = (a, b) -> compare(field.equals("score") ? scores.get(a) : a.get(field),
					field.equals("score") ? scores.get(b) : b.get(field), direction);
			order = order == null ? c : order.thenComparing(c);
		}
		hits.sort(order);

		StringBuilder x = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<response>\n");
		x.append("<lst name=\"responseHeader\"><int name=\"status\">0</int><int name=\"QTime\">")
				.append(System.currentTimeMillis() - begin).append("</int></lst>\n");
		x.append("<result name=\"response\" numFound=\"").append(hits.size()).append("\" start=\"").append(start).append("\">\n");
		for (int i = Math.max(start, 0); i < hits.size() && i < start + rows; i++) {
			x.append("<doc>");
			for (Map.Entry<String, Object> e : hits.get(i).entrySet()) {
				Object v = e.getValue();
				String tag = v instanceof Long ? "long" : v instanceof Integer ? "int" : "str";
				x.append('<').append(tag).append(" name=\"").append(e.getKey()).append("\">")
						.append(Req.esc(String.valueOf(v))).append("</").append(tag).append('>');
			}
			x.append("</doc>\n");
		}
		x.append("</result>\n");
		if ("true".equals(req.param("facet"))) {
			x.append("<lst name=\"facet_counts\"><lst name=\"facet_queries\"/><lst name=\"facet_fields\">");
			int limit = req.intParam("facet.limit", 100);
			int min = req.intParam("facet.mincount", 0);
			for (String field : req.params("facet.field")) {
				Map<String, Integer> counts = new LinkedHashMap<String, Integer>();
				for (Map<String, Object> doc : docs) {
					if (doc.get(field) != null) counts.putIfAbsent(String.valueOf(doc.get(field)), 0);
				}
				for (Map<String, Object> doc : hits) {
					if (doc.get(field) != null) counts.merge(String.valueOf(doc.get(field)), 1, Integer::sum);
				}
				x.append("<lst name=\"").append(Req.esc(field)).append("\">");
				counts.entrySet().stream().filter(e -> e.getValue() >= min)
						.sorted((a, b) -> b.getValue() - a.getValue()).limit(limit < 0 ? Long.MAX_VALUE : limit)
						.forEach(e -> x.append("<int name=\"").append(Req.esc(e.getKey())).append("\">").append(e.getValue()).append("</int>"));
				x.append("</lst>");
			}
			x.append("</lst></lst>\n");
		}
		req.xml(x.append("</response>\n").toString());
	}

	/** Numbers by value, the rest as text, in the direction (1 asc, -1 desc); missing values last. */
	private static int compare(Object a, Object b, int direction) {
		if (a == null || b == null) return a == null ? (b == null ? 0 : 1) : -1;
		if (a instanceof Number && b instanceof Number) return direction * Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
		return direction * String.valueOf(a).compareTo(String.valueOf(b));
	}
}
