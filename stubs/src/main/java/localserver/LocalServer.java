/*
 * Stands in for the app's own server (the *.example hosts of ApiUrls, UrlConfig, MvApiUrls and the
 * other URL constants): a small working replacement on 127.0.0.1 port 80, answering from the data
 * files in src/main/resources/localserver/. Clients reach it through the hosts file stubs/hosts,
 * given to their JVM as -Djdk.net.hosts.file=stubs/hosts.
 */
package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executors;

/**
 * Starts the server and sends each request, by its Host header and path, to the handler of its
 * area. Every area is one {@link Handler} class, registered with one line in {@link #routes()};
 * state the app writes is kept in {@link MemoryStore}s held by the handlers.
 *
 * Endpoints served (host, path, parameters, answer). "GBK%" = URL-encoded in GBK.
 * SolrHandler   solr.videoportal.example, solr.videosite.example, baksolr.videosite.example
 *   /solr/spiderVideoIndex/select  q, fq (repeatable), sort ("f asc|desc,..."; default score desc),
 *                 start (0), rows (10), facet=true + facet.field/facet.limit/facet.mincount.
 *                 Solr XML <response><result numFound start><doc><long|int|str name=..>: the MV
 *                 records (id, assetName, assetCode, playUrl, type=4, createtime, lastmodify,
 *                 oplusphoto, singer, language, reservedint1, reservedstr1, reservedstr2 = site
 *                 code, lowercaseassetname, pinyinassetname, pinyinsinger). ShortvideoSaxHandler.
 *   /solr/assetIndex/select        same query syntax over the same records as assets (id, key =
 *                 assetCode, assetType, assetName, category, personnel1, pinyin, oplusPhoto,
 *                 oplusThumb, smallPhoto, resourcesCode, resourcesName, origin, clickTotal,
 *                 showTime, year, total, idx, itemId, type). AssetListSaxHandler.
 *   Query syntax: field:value, field:(a b), "phrase", *:*, prefix*, (..)^boost, AND OR NOT + -;
 *   text fields match case-insensitive substrings, the others the whole value.
 * MvHandler     w.videoportal.example, w.videoservice.example   /webservice/...
 *   mvtop.jsp?language=L[&rows=20]   JSON [{assetname GBK%, lastmodifystamp, playurl GBK%, id,
 *                 singer GBK%, count, resourcescode, oplusphoto}] most played first (L 0 = all).
 *   mvpaihang.jsp?toptype=T, new_mv_paihang.txt?toptype=T   chart T: the same JSON + topsort.
 *   new_mv_paihang.txt               GBK text lines "rank#imageUrl#title" (charts).
 *   singer_type.txt                  GBK text lines "rank#imageUrl#title" (rank = language).
 *   mvweekhot.jsp?start&rows         JSON [{singer, singerpic, average}] hottest first.
 *   singerNames.jsp[?language=L]     JSON [{name, firstletter}] by pinyin.
 *   sinatrends.jsp?q=GBK% singer     JSON {"statuses":[{created_at, text, thumbnail_pic,
 *                 bmiddle_pic, reposts_count, comments_count, user{screen_name,
 *                 profile_image_url}}]}, one per MV of the singer, newest first.
 *   webviewCount.jsp?packagename&url=GBK%&mac   counts the page view, answers the count.
 * FlvcatHandler every service line entrance (services.txt)   /flvcat/flvcatServlet
 *   ?s&partner&packagename&t&<URL-encoded page url, no name>&hd&token&key  XML <DOCUMENT>
 *                 <flvinfolist><flvurl>media url</flvurl>..</flvinfolist><resultcode> 0 ok, 1
 *                 unknown page <filetype><videotype><isRealfilepath><referer><valid></DOCUMENT>.
 * ConfigHandler service.example /webservice/serviceconfig.xml   <DOCUMENT><serviceconfig>
 *                 <service><name/><entrance/><status/></service>..
 *               w.videosite.example, bakw.videosite.example /webservice/siteConfig.xml
 *                 <DOCUMENT><sites><site><code/><name/><referer/><filetype/><bitratelevel/>
 *                 <urlrules><match/>..</urlrules></site>..   (string siteConfigUrl)
 *               w.appservice.example /webservice/initialize.jsp?packagename&partner&model&..
 *                 JSON {"copyright": ..}
 * TrackingHandler w.videosite.example, bakw.videosite.example /webservice/videoDetail.jsp
 *   ?videotype&assetid&appcode&type (1 play, 2 download)&username&deviceid&mac  "ok"; plays
 *                 are stored and counted into every "count" above.
 * MediaHandler  media.videoportal.example /media/<assetCode>/<part>.<mp4|flv>  a tiny sample file
 *                 (Range: bytes=n- answered with 206);
 *               w.videosite.example, bakw.videosite.example /images/<any>.png  a small PNG;
 *               the site hosts of sites.txt: the MV page at its playUrl (HTML, title = name).
 */
public final class LocalServer {

	private static final String KEY = "localserver.instance";
	private static final List<Route> ROUTES = new ArrayList<Route>();

	private static final class Route {
		final Set<String> hosts;
		final String path;
		final Handler handler;

		Route(String hosts, String path, Handler handler) {
			this.hosts = new HashSet<String>(Arrays.asList(hosts.trim().split("\\s+")));
			this.path = path;
			this.handler = handler;
		}
	}

	/** One line per area: the hosts (space-separated), the path prefix, the handler. */
	private static void routes() {
		route("solr.videoportal.example solr.videosite.example baksolr.videosite.example", "/solr/", new SolrHandler());
		route("w.videoportal.example w.videoservice.example", "/webservice/", new MvHandler());
		route(Catalog.entrances(), "/flvcat/", new FlvcatHandler());
		route("service.example", "/webservice/serviceconfig.xml", new ConfigHandler());
		route("w.videosite.example bakw.videosite.example", "/webservice/siteConfig.xml", new ConfigHandler());
		route("w.appservice.example", "/webservice/initialize.jsp", new ConfigHandler());
		route("w.videosite.example bakw.videosite.example", "/webservice/videoDetail.jsp", new TrackingHandler());
		route("w.videosite.example bakw.videosite.example", "/webservice/bindMachine.jsp", new BindDeviceHandler());
		route("w.videosite.example bakw.videosite.example", "/images/", new MediaHandler());
		route(Catalog.mediaHost() + " " + Catalog.siteHosts(), "/", new MediaHandler());
		route("js.admonitor.example mon.adtrack.example", "/", new AdGlueHandler());
		route("w.videosite.example bakw.videosite.example", "/webservice/userServlet", new AccountHandler());
		route("w.videosite.example bakw.videosite.example", "/webservice/checkBindName.jsp", new AccountHandler());
		route("mga.api.adhub.example atm.adtrack.example stats.example", "/", new JalvatiaAdHandler());
		route("w.channels.example live.videoportal.example w.tvportal.example w.tvservice.example", "/webservice/live/", new LiveTvHandler());
		route("w.appservice.example update.service.example stats.service.example", "/", new UpdateHandler());
		route("w.videoportal.example", "/shortView", new MusicFormHandler());
		CheckInFeedbackHandler.routes();
		SocialHandler.routes();
		KsAppsHandler.routes();
	}

	static void route(String hosts, String path, Handler handler) {
		ROUTES.add(new Route(hosts, path, handler));
	}

	/**
	 * Starts the server once per JVM and returns it; later calls (also from other class loaders,
	 * as Robolectric gives each sandbox its own) return the running one.
	 */
	public static HttpServer start() {
		synchronized (System.class) {
			Object running = System.getProperties().get(KEY);
			if (running instanceof HttpServer) {
				return (HttpServer) running;
			}
			try {
				ROUTES.clear();
				routes();
				HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
				server.createContext("/", LocalServer::dispatch);
				server.setExecutor(Executors.newCachedThreadPool(r -> {
					Thread t = new Thread(r, "localserver");
					t.setDaemon(true);
					return t;
				}));
				server.start();
				System.getProperties().put(KEY, server);
				return server;
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
	}

	private static void dispatch(HttpExchange exchange) {
		Req req = null;
		try {
			req = new Req(exchange);
			Route best = null;
			for (Route r : ROUTES) {
				if (r.hosts.contains(req.host) && req.path.startsWith(r.path)
						&& (best == null || r.path.length() > best.path.length())) {
					best = r;
				}
			}
			if (best == null) {
				req.error(404, "no endpoint for " + req.host + req.path);
			} else {
				best.handler.serve(req);
			}
		} catch (Exception e) {
			try {
				if (req != null) req.error(500, String.valueOf(e));
			} catch (IOException ignored) {
			}
		} finally {
			exchange.close();
		}
	}

	/** Starts the server alone and keeps it running. */
	public static void main(String[] args) throws InterruptedException {
		start();
		System.out.println("local server on 127.0.0.1:80");
		Thread.currentThread().join();
	}
}
