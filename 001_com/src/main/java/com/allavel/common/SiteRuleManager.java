/*
 * Holds site rules, each with a code, a fileType tag string and URL prefix rules, and sorts them
 * into per-format lists. setSites installs a full rule list and fills those lists with substring
 * tests on fileType. The URL checks read the mp4 and flv lists, the playable-source query reads
 * the mp4 list, and toXml writes the full list back out as XML.
 */
package com.allavel.common;

import android.app.Application;

import java.util.ArrayList;

/**
 * <br />功能简述:视频站点和文件类型、匹配规则等的配置信息
 * 
 */
public final class SiteRuleManager {
	
	static String LOG_TAG = "SiteConfigs";
	
	public final class SiteRule{
		String code = null;
		String name = null;
		String fileType = null;
		int width = 0;
		int height = 0;
		ArrayList<String> urlRules = new ArrayList<String>();
		public final String getCode() {
			return code;
		}
		
		public final String getName() {
			return name;
		}
		
		public final String getFileType() {
			return fileType;
		}
		
		public final ArrayList<String> getUrlRules() {
			return urlRules;
		}

		public final ArrayList<String> getUrlPrefixes() {
			return getUrlRules();
		}

		public final String getFormat() {
			return getFileType();
		}
		
	}
	
	/**
	 * The list passed to setSites, kept by reference; the per-format lists below hold the same
	 * SiteRule objects.
	 */
	ArrayList<SiteRule> allSites = new ArrayList<SiteRule>();
	
	ArrayList<SiteRule> mp4Sites = new ArrayList<SiteRule>();
	
	ArrayList<SiteRule> flvSites = new ArrayList<SiteRule>();
	
	ArrayList<SiteRule> m3u8Sites = new ArrayList<SiteRule>();
	
	ArrayList<SiteRule> flvSdSites = new ArrayList<SiteRule>();
	
	ArrayList<SiteRule> mp4SdSites = new ArrayList<SiteRule>();
	
	ArrayList<SiteRule> webpageSites = new ArrayList<SiteRule>();
	
	private static String wrapCdata(String source){
		return "<![CDATA[" + source + "]]>";
	}
	
	/**
	 * Writes only the code, fileType and URL rules of each site, each wrapped in CDATA; name,
	 * width and height are left out. An empty list gives a document with an empty sites element.
	 */
	public final String toXml() {
		String returnStr = "";
		returnStr += "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n";
		returnStr += "<DOCUMENT>";
		returnStr += "<sites>";
		for (int i=0;i<allSites.size();i++) {
			SiteRule siteRule = allSites.get(i);
			
			returnStr += "<site>";
			
			returnStr += "<code>" + wrapCdata(siteRule.code) + "</code>"; 
			returnStr += "<filetype>" + wrapCdata(siteRule.fileType) + "</filetype>"; 
			
			returnStr += "<urlrules>";
			for (int j=0;j<siteRule.urlRules.size();j++) {
				returnStr += "<match>" + wrapCdata(siteRule.urlRules.get(j)) + "</match>";
			}
			returnStr += "</urlrules>";
			
			returnStr += "</site>";
			
		}
		
		returnStr += "</sites>";
		returnStr += "</DOCUMENT>";
		return returnStr;
	}
	
	public final String buildPlayableQuery(Application application) {
		boolean isLowMode = SettingsStore.isLowBitrateMode(application);
		// Builds a URL-encoded filter of reservedstr2:(code) terms joined by OR. Example: mp4
		// codes "a" and "b" give "fq=reservedstr2%3A%28a%29+OR+reservedstr2%3A%28b%29"; with no
		// mp4 sites the result is just "fq=".
		String playableSourceStr = "fq=";
		
		boolean isFirst = false;
		for (int i=0;i<mp4Sites.size();i++) {
			SiteRule pSite = mp4Sites.get(i);
			// The first mp4 site whose code contains "openv" ends the loop, so that site and every
			// later mp4 site are left out.
			if(pSite.code.contains("openv")){
				break;
			}
			// isFirst turns true once a term has been written; only the terms after it get the
			// +OR+ separator.
			if (isFirst) {
				                 //fq=reservedstr2%3A%28mp4ytb%29+OR+reservedstr2%3A%28torrent%29+OR+reservedstr2%3A%28bt%29+OR+reservedstr2%3A%28movdyn%29
				playableSourceStr += "+OR+" + "reservedstr2%3A%28" + pSite.code + "%29";
				
			} else {
				playableSourceStr += "reservedstr2%3A%28" + pSite.code + "%29";
				isFirst = true;
			}
		}
		Logger.verbose(LOG_TAG, "playable sources string is " + playableSourceStr);
		return playableSourceStr;
	}
	
	public final String getQueryString(Application application) {
		return buildPlayableQuery(application);
	}

	public final boolean isMp4Url(String url) {
		boolean result = false;
		for (int i=0;i<mp4Sites.size();i++) {
			SiteRule pSite = mp4Sites.get(i);
			for (int j=0;j<pSite.urlRules.size();j++) {
				// Plain prefix match against each rule of each mp4 site; the first hit returns
				// true.
				if(url.startsWith(pSite.urlRules.get(j))){
					return true;
				}
			}
		}
		return result;
	}
	
	public final boolean isFlvUrl(String url) {
		// Same prefix test as isMp4Url, run over the flv sites.
		boolean result = false;
		for (int i=0;i<flvSites.size();i++) {
			SiteRule pSite = flvSites.get(i);
			for (int j=0;j<pSite.urlRules.size();j++) {
				if(url.startsWith(pSite.urlRules.get(j))){
					return true;
				}
			}
		}
		return result;
	}
	
	/** Video type 2: the URL matches an mp4 site. */
	public final boolean matchesVideoTypeTwo(String url) {
		return isMp4Url(url);
	}

	/** Video type 1: the URL matches an flv site. */
	public final boolean matchesVideoTypeOne(String url) {
		return isFlvUrl(url);
	}

	public final ArrayList<SiteRule> getAllSites() {
		return this.allSites;
	}
	
	public final void setSites(ArrayList<SiteRule> allSites) {
		mp4Sites.clear();
		this.allSites = allSites;
		flvSites.clear();
		webpageSites.clear();
		for (int i=0;i<this.allSites.size();i++) {
			SiteRule siteRule = this.allSites.get(i);
			// Each test is an independent substring check, so one rule can land in several lists:
			// a fileType of "flv_sd" also contains "flv" and goes into both flvSites and
			// flvSdSites.
			if (siteRule.fileType.contains("mp4")) {
				mp4Sites.add(siteRule);
			}
			
			if (siteRule.fileType.contains("flv")) {
				flvSites.add(siteRule);
			}
			
			if (siteRule.fileType.contains("m3u8")) {
				m3u8Sites.add(siteRule);
			}
			
			if (siteRule.fileType.contains("flv_sd")) {
				flvSdSites.add(siteRule);
			}
			
			if (siteRule.fileType.contains("mp4_sd")) {
				mp4SdSites.add(siteRule);
			}
			
			if (siteRule.fileType.contains("webpage")) {
				webpageSites.add(siteRule);
			}
		}
	}
}
