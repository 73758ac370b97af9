/*
 * Plain bean carrying a caller's request for one parse: caller identity and key, the page URL or
 * supplied source code, quality and check flags, the HTTP endpoint path, user agent and IP, and a
 * free-form parameter map. Each setter stores its argument as given, with no validation or
 * copying, and each getter returns it unchanged. Fields left unset keep Java defaults, null for
 * strings and 0 for ints, so a fresh object reads check 0 and hd 0. Several fields share names
 * with FlvInfoResult (sourceCode, server, resulttime, parmsMap), but nothing in this class moves
 * values between the two.
 */
package com.obtano.flvcat.entity;

import java.util.Map;

/**
 * parameters from caller program.
 */
public class FlvcatParameter {

	/**
	 * caller program flag
	 */
	private String partner;

	/**
	 * Held as given and never checked or transformed here.
	 */
	private String key;

	private int maxd;

	/**
	 * 用于handset模式转码时的加密，其它模式不用理会;<br>
	 * 
	 */
	private String s;

	/**
	 * 校验码，终端显示基本信息，不用转码时，设置该参数为1; 
	 * Check=0 需要转码；Check=1 不需要转码，详情查看sourceCode
	 * Check=2 终端自检，不转码，不提取源码；
	 */
	private int check;

	/**
	 * Carried for the caller only; nothing in this class reads or interprets it.
	 */
	private int flush;

	/**
	 * 转码分辨率，用于指定转码，优酷、土豆、酷6、奇艺则为清晰度参数(0/1)，腾讯为defn。<br>
	 *0为普清 ，1为高清，2为超清，3为1080P<br>
	 * 缺省为0;
	 */
	private int hd;

	/**
	 * flvcat HTTP interface path
	 */
	private String flvInfoUrl;
	
	/**
	 * Raw Map stored by reference, so a caller that mutates its map after setParmsMap changes what
	 * getParmsMap returns.
	 */
	private Map parmsMap;
	
	private int ua;
	
	private String packagename;
	
	/**
	 * May stay null when the request is made from sourceCode alone; nothing here requires one of
	 * the two to be set.
	 */
	private String pageUrl;
	
	/**
	 * Millisecond count held as given; nothing here sets it from the clock.
	 */
	private long resulttime;
	/**
	 * 根据提供的视频源码去判断视频信息及提取视频真实地址；
	 */
	private String sourceCode;
	
	private String server;
	
	/**
	 * Held as a plain string with no address parsing or format check.
	 */
	private String userip;
	
	private String userAgent;
	
	public int getCheck() {
		return check;
	}


	public int getFlush() {
		return flush;
	}


	public String getFlvInfoUrl() {
		return flvInfoUrl;
	}


	public int getHd() {
		return hd;
	}


	public String getKey() {
		return key;
	}


	public int getMaxd() {
		return maxd;
	}
	
	/**
	 * @return the pageUrl
	 */
	public String getPageUrl() {
		return pageUrl;
	}


	public String getPackagename() {
		return packagename;
	}


	public Map getParmsMap() {
		return parmsMap;
	}

	public String getPartner() {
		return partner;
	}
	
	
	public long getResulttime() {
		return resulttime;
	}


	public String getS() {
		return s;
	}


	public String getServer() {
		return server;
	}


	public String getSourceCode() {
		return sourceCode;
	}


	public int getUa() {
		return ua;
	}


	/**
	 * @return the userAgent
	 */
	public String getUserAgent() {
		return userAgent;
	}
	
	public String getUserip() {
		return userip;
	}


	/**
	 * Any int is accepted, including values outside 0, 1 and 2.
	 */
	public void setCheck(int check) {
		this.check = check;
	}


	public void setFlush(int flush) {
		this.flush = flush;
	}


	public void setFlvInfoUrl(String flvInfoUrl) {
		this.flvInfoUrl = flvInfoUrl;
	}


	/**
	 * Any int is accepted; nothing clamps it to the 0 to 3 range listed above.
	 */
	public void setHd(int hd) {
		this.hd = hd;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setMaxd(int maxd) {
		this.maxd = maxd;
	}


	/**
	 * @param pageUrl the pageUrl to set
	 */
	public void setPageUrl(String pageUrl) {
		this.pageUrl = pageUrl;
	}

	public void setPackagename(String packagename) {
		this.packagename = packagename;
	}


	/**
	 * Keeps the caller's reference, so the same map object can be shared with
	 * FlvInfoResult.setParmsMap.
	 */
	public void setParmsMap(Map parmsMap) {
		this.parmsMap = parmsMap;
	}


	public void setPartner(String partner) {
		this.partner = partner;
	}


	public void setResulttime(long resulttime) {
		this.resulttime = resulttime;
	}


	public void setS(String s) {
		this.s = s;
	}


	public void setServer(String server) {
		this.server = server;
	}


	public void setSourceCode(String sourceCode) {
		this.sourceCode = sourceCode;
	}


	public void setUa(int ua) {
		this.ua = ua;
	}


	/**
	 * @param userAgent the userAgent to set
	 */
	public void setUserAgent(String userAgent) {
		this.userAgent = userAgent;
	}


	public void setUserip(String userip) {
		this.userip = userip;
	}

}
