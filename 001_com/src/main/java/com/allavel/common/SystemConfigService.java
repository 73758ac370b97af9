/*
 * Runs a service that, once created, fetches site rules on a background thread and keeps them only
 * if every rule is complete. The downloaded XML is parsed with android.sax listeners that fill a
 * shared list from each sites/site element and its code, name, filetype and urlrules/match
 * children. A fully valid list is handed to siteConfig and its XML form is saved to shared
 * preferences. Bound clients get an empty binder.
 */
package com.allavel.common;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.sax.Element;
import android.sax.RootElement;
import android.util.Xml;

import com.allavel.AppResources;

import java.io.InputStream;
import java.util.ArrayList;

public class SystemConfigService extends Service {
	private static String LOG_TAG = "SystemConfig";
	private NotificationManager notificationManager;
	SiteRuleManager siteConfig = new SiteRuleManager();

	private final IBinder binder = new ConfigBinder();

	/**
	 * Any exception while fetching or parsing is printed and reported as false, and the stream is
	 * closed even when parsing throws.
	 */
	private boolean fetchSiteConfigs() {
		boolean success = false;
		try {
			String targetUrl = getString(AppResources.StringResource.siteConfigUrl);
			Logger.v(LOG_TAG, "get configs from " + targetUrl);
			InputStream is = HttpUtils.getStream(getApplication(), targetUrl);
			try {
				success = parseSiteConfigs(is);
			} finally {
				if (is != null) {
					is.close();
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return success;
	}

	private boolean parseSiteConfigs(InputStream is) {

		boolean success = false;
		RootElement root = new RootElement("DOCUMENT");
		Element resultsElement = root.getChild("sites");
		final ArrayList<SiteRuleManager.SiteRule> sites = new ArrayList<SiteRuleManager.SiteRule>();

		Element siteParseElement = resultsElement.getChild("site");
		siteParseElement.setStartElementListener(new SiteStartListener(this, sites, siteConfig));
		siteParseElement.setEndElementListener(new SiteEndListener(this));
		siteParseElement.getChild("code").setEndTextElementListener(new SiteCodeListener(this, sites));
		siteParseElement.getChild("name").setEndTextElementListener(new SiteNameListener(this, sites));
		siteParseElement.getChild("filetype").setEndTextElementListener(new SiteFileTypeListener(this, sites));
		// Match elements sit inside urlrules, so one site can collect several URL rules.
		siteParseElement.getChild("urlrules").getChild("match").setEndTextElementListener(new SiteUrlRuleListener(this, sites));

		try {
			// A parse error returns false before anything is handed to siteConfig or saved.
			Xml.parse(is, Xml.Encoding.UTF_8, root.getContentHandler());
		} catch (Exception ex) {
			ex.printStackTrace();
			return success;
		}
		boolean valb = (sites.size() > 0);
		success = valb;

		if (valb) {
			int i;
			for (i = 0; i < sites.size(); i++) {
				SiteRuleManager.SiteRule site = sites.get(i);
				if ((site.code == null)
						|| (site.fileType == null)
						|| (site.urlRules.size() == 0)) {
					success = false;
					break;
				}
			}
			// i equals the size only when no site broke the loop; with three sites where the
			// second lacks a fileType, the loop stops at i = 1 and the earlier rules stay in
			// place.
			if (i == sites.size()) {
				if (siteConfig != null) {
					siteConfig.setSites(sites);
					// Mode 0 makes the preferences file private to the app, and commit writes it
					// synchronously on this worker thread.
					getSharedPreferences(getString(AppResources.StringResource.siteConfigPref), 0)
					.edit().putString("key", siteConfig.toXml()).commit();
				}
			}
		}
		return success;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onCreate() {
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		// The site rules come from the network, which the main thread may not use.
		new Thread() {
			@Override
			public void run() {
				// A failure is only logged and is not retried.
				if (!fetchSiteConfigs()) {
					Logger.v(LOG_TAG, "failed to create site configs");
				}
			}
		}.start();
	}

	@Override
	public void onDestroy() {
	}

	public final class ConfigBinder extends Binder {
	}
}
