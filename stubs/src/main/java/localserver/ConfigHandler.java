/*
 * Stands in for the app's own server: the service lines, the site config and the initialize call,
 * on the local replacement server.
 */
package localserver;

/**
 * serviceconfig.xml (read by ServiceConfigLoader), siteConfig.xml (read by SystemConfigManager and
 * SystemConfigService) and initialize.jsp (the copyright of SystemConfigManager).
 */
final class ConfigHandler implements Handler {

	@Override
	public void serve(Req req) throws Exception {
		switch (req.file()) {
		case "serviceconfig.xml":
			StringBuilder s = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<DOCUMENT><serviceconfig>\n");
			for (String[] line : Catalog.SERVICES) {
				s.append("<service><name>").append(Req.esc(line[0])).append("</name><entrance>").append(Req.esc(line[1]))
						.append("</entrance><status>").append(line[2]).append("</status></service>\n");
			}
			req.xml(s.append("</serviceconfig></DOCUMENT>\n").toString());
			break;
		case "siteConfig.xml":
			StringBuilder x = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<DOCUMENT><sites>\n");
			for (Catalog.Site site : Catalog.SITES) {
				x.append("<site><code>").append(Req.esc(site.code)).append("</code><name>").append(Req.esc(site.name))
						.append("</name><referer>").append(site.referer).append("</referer><filetype>").append(Req.esc(site.fileType))
						.append("</filetype><bitratelevel>").append(site.bitrateLevel).append("</bitratelevel><urlrules>");
				for (String match : site.matches) x.append("<match>").append(Req.esc(match)).append("</match>");
				x.append("</urlrules></site>\n");
			}
			req.xml(x.append("</sites></DOCUMENT>\n").toString());
			break;
		case "initialize.jsp":
			if (req.param("packagename") == null) {
				req.error(400, "packagename missing");
			} else {
				req.json(Json.obj("copyright", Catalog.CONFIG.getProperty("copyright")));
			}
			break;
		default:
			req.error(404, "not found: " + req.path);
		}
	}
}
