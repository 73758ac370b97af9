/*
 * Keeps one process-wide list of service lines (name, entrance, status) fetched as XML from a
 * configured URL. Construction triggers the first load: loadServices opens the stream through
 * HttpUtils and hands it to parseServices. parseServices registers SAX listeners that share one
 * entries list; the start listener appends a new entry and the text listeners fill the newest one.
 * getServices reloads when the list is missing or has at most one entry, and falls back to a
 * single default line.
 */
package com.allavel.common;

import android.app.Application;
import android.sax.Element;
import android.sax.RootElement;
import android.util.Xml;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 多服务接口配置管理
 * 
 */
public final class ServiceConfigLoader {
	
	private static String LOG_TAG = "ServiceConfig";
	
	private static ServiceConfigLoader instance = null;
	
	public static String SERVICE_HOST = "service.example";
	
	public static String DEFAULT_LINE_NAME = "通用线路";

	private List<ServiceEntry> serviceList = null;
	
	private Application application = null;

	private ServiceConfigLoader(Application application) {
		this.application = application;
		this.loadServices();
	}

	/**
	 * Creates the instance on the first call only; later calls return it and ignore their
	 * argument.
	 */
	public static ServiceConfigLoader getInstance(Application application) {
		if (instance == null) {
			instance = new ServiceConfigLoader(application);
		}
		return instance;
	}
	
	public final class ServiceEntry {
		private String name = null;
		private String entrance = null;
		/**
		 * Starts at 1 and is replaced only when a non-blank status element is parsed.
		 */
		int status = 1; //是否可用

		public final String getName() {
			return name;
		}

		public final void setName(String name) {
			this.name = name;
		}

		public final String getEntrance() {
			return entrance;
		}

		public final void setEntrance(String entrance) {
			this.entrance = entrance;
		}
	}

	private boolean parseServices(InputStream cis) {
		boolean result = true;
		
		RootElement root = new RootElement("DOCUMENT");
		final ArrayList<ServiceEntry> serviceEntries = new ArrayList<ServiceEntry>();

		Element serviceconfig = root.getChild("serviceconfig");
		Element service = serviceconfig.getChild("service");

		service.setStartElementListener(new ServiceStartListener(this, serviceEntries));
		
		service.setEndElementListener(new ServiceEndListener(this));
		
		service.getChild("name").setEndTextElementListener(new ServiceNameListener(this, serviceEntries));
		
		service.getChild("entrance").setEndTextElementListener(new ServiceEntranceListener(this, serviceEntries));
		
		service.getChild("status").setEndTextElementListener(new ServiceStatusListener(this, serviceEntries));

		try {
			Xml.parse(cis, Xml.Encoding.UTF_8, root.getContentHandler());
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		
		// An empty result keeps the previous list and makes the method report false.
		if (result &= (serviceEntries.size() > 0)) {
			this.serviceList = serviceEntries;
		}

		return result;
	}
	
	private boolean loadServices() {
		boolean result = false;

		// Exceptions from fetching or closing are swallowed and leave result false, so a failed
		// load keeps whatever list was already there.
		try {
			String remoteURL = UrlConfig.serviceConfigUrl;
			Logger.verbose(LOG_TAG, "get configs from " + remoteURL);
			InputStream cis = HttpUtils.getStream(this.application, remoteURL);
			try {
				result = this.parseServices(cis);
			} finally {
				if (cis != null) {
					cis.close();
				}
			}
		} catch (Exception e) {
		}
		return result;
	}

	public final List<ServiceEntry> getServices() {
		if(serviceList == null || serviceList.size() <= 1){
			this.loadServices();
		}
		
		// Reached when even the reload produced nothing; the list then holds one entry built from
		// DEFAULT_LINE_NAME and SERVICE_HOST, with status 1.
		if(serviceList == null || serviceList.size() == 0){
			serviceList = new ArrayList<ServiceEntry>();
			ServiceEntry serviceEntry = new ServiceEntry();
			serviceEntry.setName(DEFAULT_LINE_NAME);
			serviceEntry.setEntrance(SERVICE_HOST);
			serviceList.add(serviceEntry);
		}
		
		return this.serviceList;
	}

}
