/*
 * Caches asset entries by key and asset type, and falls back to fetching and SAX-parsing an index
 * query when no cached entry is available. getAsset reads the cache; only putAsset writes to it.
 * parseAssets turns a request URL into an AssetList and returns an empty list on any failure.
 */
package com.allavel.common;

import android.app.Application;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.MalformedURLException;
import java.util.HashMap;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

public final class AssetItemStore {
	/**
	 * Created on first getInstance call.
	 */
	private static AssetItemStore instance = null;
	/**
	 * Soft references let the garbage collector clear entries under memory pressure, so a present
	 * key can still yield null.
	 */
	private HashMap<String, SoftReference<AssetItem>> cache = new HashMap<String, SoftReference<AssetItem>>();
	static String tag = "VideoAssetMap";


	public final AssetItem getAsset(String key, String assetType, Application application) {
		// Cache key joins both parts: key "42" and type "mv" give "42_mv".
		String ckey = key + "_" + assetType;
		AssetItem value = null;
		SoftReference<AssetItem> svalue = cache.get(ckey);
		// Both checks are needed: no entry at all, or an entry whose referent was already cleared.
		if (svalue == null || svalue.get() == null) {
			// Appends two filter-query parameters, key:<key> and assetType:<assetType>, to the
			// configured index URL.
			String requestUrl = UrlConfig.solrIndexUrl+"&fq=key%3A"+key+"&fq=assetType%3A"+assetType;
        	
			AssetList assetList = parseAssets(requestUrl, application);
			// Only the first parsed entry is returned; an empty result gives null.
			if (assetList != null && assetList.assets.size() > 0) {
				value = assetList.assets.get(0);
			}	
		} else
			value = svalue.get();
		return value;
	}

	public final void putAsset(String key, String assetType,  AssetItem value) {
		String ckey = key + "_" + assetType;
		cache.put(ckey, new SoftReference<AssetItem>(value));
	}

	public static AssetItemStore getInstance() {
		if (instance == null)
			instance = new AssetItemStore();
		return instance;
	}

	protected AssetItemStore() {
	}
	/**
	 * The list is created before the try, so failures or a null stream return it empty rather than
	 * null.
	 */
	private static AssetList parseAssets(String requestUrl, Application application) {
		AssetList value = new AssetList();
		AssetListSaxHandler al = new AssetListSaxHandler(application, value);
		try {
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			InputStream is = HttpUtils.getStream(application, requestUrl);
			if(is!=null) {
				sp.parse(is, al);
			}
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}
	
}
