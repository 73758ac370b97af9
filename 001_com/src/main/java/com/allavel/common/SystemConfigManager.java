package com.allavel.common;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Build;
import android.sax.Element;
import android.sax.RootElement;
import android.util.Xml;

import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import com.allavel.AppResources;
import com.allavel.common.SiteRuleManager.SiteRule;

/**
 * 
 * 处理应用的配置信息：站点规则及版权信息
 * 
 */
public final class SystemConfigManager {
	private static String configSection = "SystemConfigs";
	
	public static String prefsName = "systemconfigs_info";
	public static String copyrightKey = "systemconfigs_info_key_copyright";
	
	private static SystemConfigManager instance = null;
	private SiteRuleManager siteConfigs = null;
	private Application application = null;
	/**
	 * Fallback that loadCopyright returns when neither preferences nor the server give a non-blank
	 * value.
	 */
	private String copyright = "0";
	
	/**
	 * Network and parse work run inside the constructor, so the first getInstance call blocks
	 * until both finish or fail.
	 */
	private SystemConfigManager(Application context) {
		application = context;
		
		loadSiteConfigs();
	}
	
	/**
	 * The Application passed on the first call is kept, and later arguments are ignored.
	 */
	public static SystemConfigManager getInstance(Application context) {
		if(instance == null) {
			instance = new SystemConfigManager(context);
		}
		
		return instance;
	}
	
	private boolean parseSites(InputStream inStream) {
		boolean result = false;
		// This manager stays local, and the field is replaced only after validation, so a failed
		// parse leaves the previous rules in place.
		final SiteRuleManager siteConfigs = new SiteRuleManager();
		RootElement root = new RootElement("DOCUMENT");
		
       //解析站点配置
		final ArrayList<SiteRule> siteRules = new ArrayList<SiteRule>();
		Element channel = root.getChild("sites");
		final Element item = channel.getChild("site");
		// The start listener appends the rule that every child listener then fills through the
		// last element of siteRules.
		item.setStartElementListener(new SiteStartListener(this, siteRules, siteConfigs));
		item.setEndElementListener(new SiteEndListener(this));
		
		item.getChild("code").setEndTextElementListener(new SiteCodeListener(this, siteRules));
		
		item.getChild("name").setEndTextElementListener(new SiteNameListener(this, siteRules));
		
		item.getChild("referer").setEndTextElementListener(new SiteRefererListener(this, siteRules));
		
		item.getChild("filetype").setEndTextElementListener(new SiteFileTypeListener(this, siteRules));
		
      	item.getChild("bitratelevel").setEndTextElementListener(new SiteBitrateListener(this, siteRules));
		
		item.getChild("urlrules").getChild("match").setEndTextElementListener(new SiteUrlRuleListener(this, siteRules));
		
		try {
			// Any exception from the parse returns false, so rules collected up to that point are
			// never published.
			Xml.parse(inStream, Xml.Encoding.UTF_8, root.getContentHandler());
		} catch (Exception e) {
			e.printStackTrace();
			return result;
		}
		
	    // A document with no site elements counts as a failure.
	    boolean success = (siteRules.size() > 0);

	    if (success) {
	    	//检查站点的合法性
	    	for(int i = 0; i < siteRules.size(); i++) {
	    		SiteRule siteRule = siteRules.get(i);
	    		
	    		// One rule without code, without fileType or with no url match rejects the whole
	    		// set. For example, two good sites plus one without filetype publish nothing.
	    		if(siteRule.code == null || siteRule.fileType == null || siteRule.urlRules.size() == 0) {
	    			return result;
	    		}
	    	}
	    	
	    	this.siteConfigs = siteConfigs;
	    	this.siteConfigs.setSites(siteRules);
	    	result = true;
	    }
		
		return result;
	}

	private String loadCopyright() {
		String copyright = SettingsStore.getStringPref(application, prefsName, copyrightKey);

		if( copyright == null 
				|| copyright.trim().length() == 0) {
			int version = 0;
			try {
				PackageInfo packageInfo = application.getPackageManager().getPackageInfo(application.getPackageName(),
						PackageManager.GET_CONFIGURATIONS);
				version = packageInfo.versionCode;
			} catch (NameNotFoundException e) {
				e.printStackTrace();
			}

			String initializeUrl = "http://w.appservice.example/webservice/initialize.jsp"
			+ "?packagename=" + application.getPackageName()
			+ "&partner=" + application.getString(AppResources.StringResource.partner)
			+ "&model=" + StringUtils.encode(Build.MODEL,"GBK")
			+ "&manufacturer=" + StringUtils.encode(Build.MANUFACTURER,"GBK")
			+ "&sdk=" + Build.VERSION.SDK_INT
			+ "&version=" + NumberUtils.toStringOrDefault(version, "0");

			String response = HttpUtils.getString(application, initializeUrl);
			try {
				if(response != null && response.trim().length() > 0) {
					JSONObject obj = new JSONObject(response);
					if(obj.has("copyright")) {
						copyright = obj.getString("copyright");
						if(copyright != null && copyright.trim().length() > 0) {
							SettingsStore.putStringPref(application, prefsName, copyrightKey, copyright);
							this.copyright = copyright;
						}
					}						
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}
		// A blank value falls back to the field, which is "0" unless an earlier call stored a
		// server value.
		return (copyright != null && copyright.trim().length() != 0) ? copyright : this.copyright;
	}
	
	/**
	 * Returns whether parseSites published rules. Every exception, including a failed resource
	 * lookup or download, is printed and reported as false.
	 */
	private boolean loadSiteConfigs() {
	    boolean success = false;
		String siteConfigUrl;

		try {
			siteConfigUrl = application.getString(AppResources.StringResource.siteConfigUrl);
			Logger.verbose(configSection, "get configs from " + siteConfigUrl);

			loadCopyright();
            
            InputStream inStream = HttpUtils.getStream(application, siteConfigUrl);

            //解析xml
            try {
                success = parseSites(inStream);
            } finally {
                if (inStream != null) {
                    inStream.close();
                }
            }
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return success;
	}
	
	public final SiteRuleManager getSiteConfigs() {
		// Each call while siteConfigs is null repeats the network fetch, and the result can still
		// be null afterwards.
		if(siteConfigs == null) {
			loadSiteConfigs();
		}
		
		return this.siteConfigs;
	}

	public final SiteRuleManager getSiteRuleManager() {
		return getSiteConfigs();
	}
}
