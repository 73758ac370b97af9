package com.allavel.common;

/**
 * Endpoints of the common services (asset index, flvcat resolver, service lines, statistics,
 * check-in, app family). The keys and the recommend URL it shares with {@link ApiUrls} are
 * inherited from there, so each has one value.
 */
public final class UrlConfig extends ApiUrls {

	/** Solr asset index; "&fq=key%3A...&fq=assetType%3A..." is appended. */
	public static String solrIndexUrl = "http://solr.videosite.example/solr/assetIndex/select/?q=*%3A*";

	/**
	 * flvcat resolver; the host {@link ServiceConfigLoader#SERVICE_HOST} is replaced by the chosen
	 * service line and the parameters are put after "flvcatServlet?".
	 */
	public static String flvCatalogUrl = "http://service.example/flvcat/flvcatServlet?";

	/** Service lines, XML &lt;DOCUMENT&gt;&lt;serviceconfig&gt;&lt;service&gt;... */
	public static String serviceConfigUrl = "http://service.example/webservice/serviceconfig.xml";

	/** Play/download statistics; every {placeholder} is replaced before the request. */
	public static String videoDetailUrl = "http://w.videosite.example/webservice/videoDetail.jsp?videotype={videotype}&assetid={assetid}&appcode={appcode}&type={type}&username={username}&deviceid={deviceid}&mac={mac}";

	/** Device binding of the QR scanner; {usercode}, {token} and {key} are replaced. */
	public static String bindDeviceUrl = "http://w.videosite.example/webservice/bindMachine.jsp?usercode={usercode}&token={token}&key={key}";

	/** App family list; {packageName} is replaced. */
	public static String familyDataUrl = "http://w.appservice.example/ksapps/ksfamily.jsp?packageName={packageName}";

	/** Check-in (form POST). */
	public static String signAddUrl = "http://w.videosite.example/webservice/sign.jsp?method=add";

	/** Check-in comments; {assetid}, {itemid}, {start} and {rows} are replaced. */
	public static String signFindUrl = "http://w.videosite.example/webservice/sign.jsp?method=find&assetid={assetid}&itemid={itemid}&start={start}&rows={rows}";

	/** Hot MV list (JSON array). */
	public static String HOT_MV_URL = "http://w.videoportal.example/webservice/mvtop.jsp?language=0";

	/** Solr top list; the playable-sites query and start/rows are appended with "&". */
	public static String TOP_SEARCH_URL = "http://solr.videoportal.example/solr/spiderVideoIndex/select/?q=*%3A*&fq=type%3A4&sort=reservedint1+asc%2Clastmodify+desc";

	private UrlConfig() {
	}

}
