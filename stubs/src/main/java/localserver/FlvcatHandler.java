/*
 * Stands in for the app's own server: the real-url resolver (flvcat/flvcatServlet) of the service
 * lines, on the local replacement server.
 */
package localserver;

import java.util.Arrays;
import java.util.List;

/**
 * Turns an MV page url into the urls of its media, which {@link MediaHandler} serves, in the XML
 * that FlvUrlFetcher reads: &lt;DOCUMENT&gt;&lt;flvinfolist&gt;&lt;flvurl&gt;..&lt;/flvinfolist&gt;
 * &lt;resultcode/&gt;&lt;filetype/&gt;&lt;videotype/&gt;&lt;isRealfilepath/&gt;&lt;referer/&gt;
 * &lt;valid/&gt;&lt;/DOCUMENT&gt;.
 */
final class FlvcatHandler implements Handler {

	/** The file types in the order of their videotype codes (FlvInfoResult.VIDEOTYPE_*, from 0). */
	static final List<String> FILE_TYPES = Arrays.asList("webpage", "flv", "mp4", "m3u8", "flv_sd", "mp4_sd", "m3u8_sd");

	@Override
	public void serve(Req req) throws Exception {
		if (!req.file().equals("flvcatServlet")) {
			req.error(404, "not found: " + req.path);
			return;
		}
		// the page url comes URL-encoded as a parameter without a name
		String page = req.bare();
		Catalog.Mv mv = page == null ? null : Catalog.byPage(page);
		StringBuilder x = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<DOCUMENT><flvinfolist>");
		if (mv == null) {
			x.append("</flvinfolist><resultcode>1</resultcode><videotype>-1</videotype>");
		} else {
			String fileType = mv.site.fileType;
			if (fileType.equals("webpage")) {
				x.append("<flvurl>").append(Req.esc(mv.playUrl())).append("</flvurl>");
			} else {
				String ext = fileType.replace("_sd", "");
				for (int part = 1; part <= mv.parts; part++) {
					x.append("<flvurl>").append(Req.esc(Catalog.CONFIG.getProperty("media.base") + mv.code + "/" + part + "." + ext
							+ "?hd=" + req.intParam("hd", -1))).append("</flvurl>");
				}
			}
			x.append("</flvinfolist><resultcode>0</resultcode><filetype>").append(fileType).append("</filetype><videotype>")
					.append(FILE_TYPES.indexOf(fileType)).append("</videotype><isRealfilepath>1</isRealfilepath><referer>")
					.append(mv.site.referer).append("</referer><valid>").append(Catalog.CONFIG.getProperty("flvcat.valid"))
					.append("</valid>");
		}
		req.xml(x.append("</DOCUMENT>\n").toString());
	}
}
