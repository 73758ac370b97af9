/*
 * Endpoints and preference keys used by this package, held as public static fields that stay
 * reassignable at runtime.
 */
package com.allavel.shortvideo.mv;

public final class MvApiUrls extends com.allavel.common.ApiUrls {
	
	public static String sinaWeiboUrl = "http://w.videoportal.example/webservice/sinaweibo.jsp";
	
	/**
	 * A complete index query with fixed filter and sort; solrSearchUrl ends at "q=" so a query
	 * term is appended to it.
	 */
	public static String solrMvListUrl = "http://solr.videoportal.example/solr/spiderVideoIndex/select/?q=*%3A*&fq=type%3A4&sort=reservedint1+asc%2Clastmodify+desc";
	public static String solrSearchUrl = "http://solr.videoportal.example/solr/spiderVideoIndex/select/?q=";
	public static String singerNamesUrl = "http://w.videoportal.example/webservice/singerNames.jsp";
	
	public static String newMvRankUrl = "http://w.videoportal.example/webservice/new_mv_paihang.txt";
	
	public static String singerTypeUrl = "http://w.videoportal.example/webservice/singer_type.txt";
	
	public static String mvRankUrl = "http://w.videoportal.example/webservice/mvpaihang.jsp";
	
	public static String mvTopUrl = "http://w.videoportal.example/webservice/mvtop.jsp?language=0";
	
	public static String shortViewSquareUrl = "http://w.videoportal.example/shortView?method=square";
	
	/**
	 * The next three values are storage keys and names, not URLs.
	 */
	public static String playedVideoKey = "played_video_key";
	
	public static String offlinePlayAssetPrefName = "OFFLINE_PLAYASSET_DR_PREFERENCE";
	
	public static String lastOfflineDrKey = "LAST_OFFLINE_DR";
	
	/**
	 * Brace placeholders such as {start}, {rows} and {name} are literal text here and must be
	 * replaced before a request.
	 */
	public static String mvWeekHotUrl = "http://w.videoportal.example/webservice/mvweekhot.jsp?start={start}&rows={rows}";
	
	public static String sinaTrendsUrl = "http://w.videoportal.example/webservice/sinatrends.jsp?q={name}";
	
	public static String qqShareUrl = "https://graph.qq.com/share/add_share";
	
}
