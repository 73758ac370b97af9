/*
 * Resolves a web page URL into playable stream URLs and their metadata, returned as a
 * DeviceConfig. When a boolean preference is set, fetchFlvInfo first asks a processor class loaded
 * from a jar in the app's private "kslibs" directory. It returns that answer only if it holds at
 * least one URL. Otherwise it sends a signed GET request to a remote servlet and streams the XML
 * reply through android.sax, where each element's text listener writes one field into the same
 * result object. The loaded processor is cached in a static field, so the jar is loaded once and
 * later calls reuse it.
 */
package com.allavel.common;

import android.app.Application;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.sax.Element;
import android.sax.EndElementListener;
import android.sax.EndTextElementListener;
import android.sax.RootElement;
import android.util.Xml;

import com.allavel.AppResources.StringResource;
import com.allavel.common.model.DeviceConfig;
import com.obtano.flvcat.adapter.IFlvcatProcessor;
import com.obtano.flvcat.entity.FlvInfo;
import com.obtano.flvcat.entity.FlvInfoResult;
import com.obtano.flvcat.entity.FlvcatParameter;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.xml.sax.SAXException;

public final class FlvUrlFetcher {
	static String 						LOG_TAG = "ObtainVideoService";
	/**
	 * Set by fetchFlvInfoLocal. It stays null until the jar exists and its class instantiates, so
	 * every call retries the load until one succeeds.
	 */
	private static IFlvcatProcessor     processor = null;
	private static FlvcatHolder         flvcatHolder = null;

	/**
	 * Returns null only for a null or blank url. Otherwise it returns a local result holding URLs,
	 * or a remote result, or it throws CommonException whose message comes from string resources.
	 */
	public static DeviceConfig fetchFlvInfo(String url, Application application, int quality) throws CommonException{
		/*
		 * response stream
		 */
		InputStream instream = null;
		/*
		 * used to store flv information
		 */
		DeviceConfig result = null;
		
		if (url == null || url.trim().length() == 0) return null;
		
		// The local answer counts only if it has at least one URL. A null or empty local answer
		// falls through to the remote request.
		if (SettingsStore.getDefaultBooleanPref(application, "KSLIBS_SWITCHNAME_FLVCAT")) {
			result = fetchFlvInfoLocal(url, application, quality);
			if (result != null && result.getUrls() != null && result.getUrls().size() > 0) return result;
		}
		
		// The timer starts after the local attempt, so resultTime on a remote result covers only
		// the request and the XML parse.
		long start = System.currentTimeMillis();
		
		// A fresh object shared by all text listeners below. Each listener fills its field when
		// its element closes, so fields absent from the reply keep their defaults.
		result = new DeviceConfig();
		
		// xml document root
		RootElement root = new RootElement("DOCUMENT");
		// flv url
		Element fukerElement = root.getChild("flvinfolist").getChild("flvurl");
		// result code
		Element resultcodeElement = root.getChild("resultcode");
		// file type
		Element filetypeElement = root.getChild("filetype");
		// video type
		Element videotypeElement = root.getChild("videotype");
		// file path type
		Element filetypePathTypeElement = root.getChild("isRealfilepath");
		// referer
		Element refererElement = root.getChild("referer");
		// valid
		Element validElement = root.getChild("valid");
		
		// The end-element listeners have empty bodies, so only the text listeners store anything.
		EndElementListener fukerElementListener = new FlvUrlEndListener();
		EndTextElementListener fukerTextListener = new FlvUrlListener(result);
		EndElementListener resultcodeElementListener = new ResultCodeEndListener();
		EndTextElementListener resultcodeTextListener = new ResultCodeListener(result, application);
		EndElementListener filetypeElementListener = new FileTypeEndListener();
		EndTextElementListener filetypeTextListener = new FileTypeListener(result);
		EndElementListener refererElementListener = new RefererEndListener();
		EndTextElementListener refererTextListener = new RefererListener(result);
		EndElementListener videotypeElementListener = new VideoTypeEndListener();
		EndTextElementListener videotypeTextListener = new VideoTypeListener(result);
		EndElementListener pathTypeElementListener = new RealFilePathEndListener();
		EndTextElementListener pathTypeTextListener = new RealFilePathListener(result);
		EndElementListener validElementListener = new ValidEndListener();
		EndTextElementListener validTextListener = new ValidListener(result);
		
		fukerElement.setEndElementListener(fukerElementListener);
		fukerElement.setEndTextElementListener(fukerTextListener);
		resultcodeElement.setEndElementListener(resultcodeElementListener);
		resultcodeElement.setEndTextElementListener(resultcodeTextListener);
		filetypeElement.setEndElementListener(filetypeElementListener);
		filetypeElement.setEndTextElementListener(filetypeTextListener);
		refererElement.setEndElementListener(refererElementListener);
		refererElement.setEndTextElementListener(refererTextListener);
		videotypeElement.setEndElementListener(videotypeElementListener);
		videotypeElement.setEndTextElementListener(videotypeTextListener);
		filetypePathTypeElement.setEndElementListener(pathTypeElementListener);
		filetypePathTypeElement.setEndTextElementListener(pathTypeTextListener);
		validElement.setEndElementListener(validElementListener);
		validElement.setEndTextElementListener(validTextListener);
		
		
		try
		{
			String _serviceEntrance = SettingsStore.getServiceEntrance(application);
			
			String _url = StringUtils.resolveUrl(UrlConfig.flvCatalogUrl, ServiceConfigLoader.SERVICE_HOST, _serviceEntrance);
			
			Logger.verbose(LOG_TAG, " serviceEntrance = " + _url);
			
			/*
			 * remote service url with page url as parameter
			 */
			String spec = StringUtils.resolveUrl(_url, "flvcatServlet?", "flvcatServlet?" + "s="+SettingsStore.getStringPref(application, DeviceUtils.ACTIVE_INFO_KEY, new String(DeviceUtils.ACTIVE_KEY_NAME))+"&partner=" + application.getString(StringResource.partner) + "&packagename=" + application.getPackageName() + "&t=" + System.currentTimeMillis() + "&");
			// The page URL is appended URL-encoded as a bare query item with no name, right after
			// the prefix's trailing '&'.
			spec = spec + URLEncoder.encode(url);
			// For quality 1 to 5 the hd value is quality minus one, and -1 passes through. For
			// example, quality 3 appends "&hd=2". Any other quality appends no hd parameter.
			switch (quality) {
			case -1:
				spec = spec + "&hd=-1";
				break;
			case 1:
				spec = spec + "&hd=0";
				break;
			case 2:
				spec = spec + "&hd=1";
				break;
			case 3:
				spec = spec + "&hd=2";
				break;
			case 4:
				spec = spec + "&hd=3";
				break;
			case 5:
				spec = spec + "&hd=4";
				break;
			}
			
			String s = null;
			// The token hashes the Wi-Fi MAC address together with the current time string. Any
			// exception here, such as a missing Wi-Fi service or a null connection info, falls
			// back to hashing the time string alone.
			try {
				WifiManager wifi = (WifiManager)application.getSystemService(Context.WIFI_SERVICE);
				WifiInfo wifiInfo = wifi.getConnectionInfo();
				
				Logger.verbose(LOG_TAG, "MacAddress = " + wifiInfo.getMacAddress());
				
				s = StringUtils.hash(wifiInfo.getMacAddress() + DateUtils.currentTimeString());
				
			} catch (Exception e) {
				s = StringUtils.hash(DateUtils.currentTimeString());
			}
			
			spec = spec + "&" + "token=" + s;
			
			/*
			 * append the signature of the page url
			 */
			spec = spec + "&key=" + StringUtils.sign(application, url);
		
			Logger.verbose(LOG_TAG, "get flvs from " + spec);
				
			if(spec != null) {
				// HttpGet parses its argument as a URI, and a raw '^' is not a legal URI
				// character, so it is percent-encoded first.
				spec = spec.replaceAll("\\^", "%5e");
			}
			
				HttpGet httpRequest = new HttpGet(spec);
				httpRequest.addHeader("Connection", "Keep-Alive");
				httpRequest.addHeader("referer", "w.videoportal.example");
				HttpResponse execute = HttpUtils.getHttpClient()
						.execute(httpRequest);
				// For a non-2xx response the body is consumed before the status checks throw,
				// which releases the kept-alive connection back to the client.
				if (!("" + execute.getStatusLine().getStatusCode()).startsWith("2") && execute.getEntity() != null) {
					execute.getEntity().consumeContent();
				}
				// Status codes are compared as decimal-string prefixes. For example, 404 starts
				// with "4" and gets the not-found message. A 302 is neither 4xx/5xx nor 2xx, so it
				// reaches the parse-fail check below.
				if (("" + execute.getStatusLine().getStatusCode())
						.startsWith("5")
						|| ("" + execute.getStatusLine().getStatusCode())
								.startsWith("4")) {
					throw new CommonException(application
							.getString(StringResource.flvcat_exception_notfound));
				}
				if (!("" + execute.getStatusLine().getStatusCode())
						.startsWith("2")) {
					throw new CommonException(application
							.getString(StringResource.flvcat_exception_parsefail));
				}
			
			// obtain xml response inputStream
			
		
			HttpEntity entity = execute.getEntity();
            if (entity != null) {
                instream = entity.getContent();
            }
				
			/*
			 * convert xml to bean obj
			 */
			Xml.parse(instream, Xml.Encoding.UTF_8, root.getContentHandler());
			}
			catch (MalformedURLException e) {
				throw new CommonException(application.getString(StringResource.flvcat_exception_notfound));	
			}
			catch (IOException e) {
				throw new CommonException(application.getString(StringResource.flvcat_exception_notfound));
			} 
			catch (SAXException e) {
				throw new CommonException(application.getString(StringResource.flvcat_exception_parsefail));
			}
			catch (Exception e) {
				throw new CommonException(application.getString(StringResource.flvcat_exception_parsefail));
			}
		
		// The "Remote" tag tells callers which path produced the result; the local path sets
		// "Local". The elapsed time is in milliseconds since start.
		result.setSource("Remote");
		result.setResultTime(System.currentTimeMillis() - start);
		return result;
	}
	
	static String parseSiteName(String pageUrl) {
		// ".com.cn" comes before ".com" and ".cn", so a host like "a.b.com.cn" yields "b" rather
		// than "com". The entries are matched with endsWith, so their dots are literal.
		String pattern = ".com.cn|.com|.cn|.net|.org|.biz|.info|.cc|.tv";
		try {
			URI uri = new URI(pageUrl);
			String[] arr = pattern.split("\\|");
			for (String t : arr) {
				if (uri.getHost().endsWith(t)) {
					String st = uri.getHost().substring(0, uri.getHost().lastIndexOf(t));
					return st.substring(st.lastIndexOf(".")+1, st.length());
				}
			}
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Returns null when the jar is absent, when the processor gives no entries, or when any
	 * exception occurs. Failures are logged and printed, never thrown.
	 */
	private static DeviceConfig fetchFlvInfoLocal(String url, Application application, int quality) {
		DeviceConfig result = null;
		try {
			// The jar is loaded only while no processor is cached. Once an instance exists, later
			// calls skip the file checks entirely.
			if (processor == null) {
				File dir = application.getDir("kslibs", Context.MODE_WORLD_READABLE);
				String jarStr = dir.getAbsolutePath()+"/kscat.jar";
				boolean flag = dir.exists() && new File(jarStr).exists();
				if (flag) {
					// The app's class loader is the parent, and loading delegates to the parent
					// first, so the processor interface resolves to the app's copy and the cast
					// below works. Optimized output goes into the same directory.
					DexClassLoader dexClassLoader = new DexClassLoader(jarStr,
							dir.getAbsolutePath(), null, application
									.getClassLoader());
					
					@SuppressWarnings("rawtypes")
					Class libProviderClazz = dexClassLoader
							.loadClass("com.obtano.flvcat.adapter.FlvcatProcessorClient");

					Logger.verbose(LOG_TAG, "libProviderClazz--"
							+ libProviderClazz);

					processor = (IFlvcatProcessor) libProviderClazz.newInstance();
				} else {
					return null;
				}
			}
			Logger.verbose(LOG_TAG, "IFlvcatProcessor--" + processor);

			// Uses the same quality-to-hd mapping as the remote request, for example 1 to 0 and 5
			// to 4. Any unlisted quality keeps -1.
			int hd = -1;
			switch (quality) {
			case -1: hd = -1; break;
			case 1: hd = 0; break;
			case 2: hd = 1; break;
			case 3: hd = 2; break;
			case 4: hd = 3; break;
			case 5: hd = 4; break;
			}
			FlvcatParameter parameter = new FlvcatParameter();
			parameter.setHd(hd);
			parameter.setPageUrl(url);
			parameter.setSourceCode(parseSiteName(url));
			// failures of the local parser are only printed
			try {
				FlvInfoResult flvInfoResult = processor.getFlvInfoList(parameter);
				if (flvInfoResult != null && flvInfoResult.getFlvInfoList() != null && flvInfoResult.getFlvInfoList().size() > 0) {
					List<FlvInfo> flvInfoList = flvInfoResult.getFlvInfoList();
					List<String> list = new ArrayList<String>();
					FlvInfo flvInfo = null;
					for (int i=0;i<flvInfoList.size();i++) {
						flvInfo = flvInfoList.get(i);
						list.add(flvInfo.getFlvUrl());
						Logger.verbose(LOG_TAG, "FLVURL = " + flvInfo.getFlvUrl());
					}
					// A result is built only when at least one entry came back. Otherwise result
					// stays null and fetchFlvInfo falls through to the remote request.
					result = new DeviceConfig();
					result.setFileType(flvInfoResult.getFileType());
					result.setRealFilePath(flvInfoResult.getIsRealfilepath());
					result.setFlvUrls(list);
					result.setReferer(flvInfoResult.getReferer());
					result.setPageUrl(url);
					result.setVideoType(flvInfoResult.getVideotype());
					result.setValid(flvInfoResult.getValid());
					result.setSource("Local");
					result.setResultTime(flvInfoResult.getResulttime());
				}
				
				Logger.verbose(LOG_TAG, "end----local耗时-" + flvInfoResult.getResulttime());
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (ClassNotFoundException e) {
			Logger.verbose(LOG_TAG, "ClassNotFountException--jar不存在---");
			e.printStackTrace();
		} catch (InstantiationException e) {
			Logger.verbose(LOG_TAG, "InstantiationException---");
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			Logger.verbose(LOG_TAG, "IllegalAccessException---");
			e.printStackTrace();
		} catch (Exception e) {
			Logger.verbose(LOG_TAG, "Exception---");
			e.printStackTrace();
		}
		return result;
	}
}
