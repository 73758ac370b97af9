/*
 * Wraps Apache HttpClient for one-shot GET or POST calls that return the response body as a
 * String, plus static helpers that read length headers and classify the active network. request
 * builds a new client per call with 10-second socket and connect timeouts, an optional proxy and
 * extra headers. Only status 200 yields a body; GET bodies may be gunzipped or zlib-inflated
 * through MonitorUtil.unzlib. Protocol and IO errors are caught, so callers see null on failure.
 */
package com.jalvatia.monitor;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.jalvatia.log.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

public class HttpRequester {

	/**
	 * Tries "Content-Length" and then "Content-length", returning 0 when the header is absent or
	 * empty; a non-numeric value throws NumberFormatException.
	 */
	public static long getContentLength(HttpResponse rsp) {
		Header header = rsp.getLastHeader("Content-Length");
		if (header == null) {
			header = rsp.getLastHeader("Content-length");
		}
		if (header != null) {
			String s = header.getValue();
			if (TextUtils.isEmpty(s)) {
				return 0;
			}

			return Long.parseLong(s);
		}

		return 0;
	}

	/**
	 * Takes the total after the last '/', so "bytes 0-99/1234" gives 1234; with no '/' it returns
	 * 0, and a non-numeric total throws NumberFormatException.
	 */
	public static long getContentRangeTotal(HttpResponse rsp) {
		Header header = rsp.getLastHeader("Content-Range");
		if (header != null) {
			String s = header.getValue();
			int aux = s.lastIndexOf('/');
			if (aux >= 0) {
				return Long.parseLong(s.substring(aux + 1), 10);
			}
		}
		return 0;
	}

	public static boolean isWifiConnected(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager != null) {
			NetworkInfo info = connectivityManager.getActiveNetworkInfo();
			if (info != null && info.getType() == ConnectivityManager.TYPE_WIFI) {
				return true;
			}
		}
		return false;
	}

	/**
	 * True only for a mobile connection with one of the five listed subtypes; other mobile
	 * subtypes, Wi-Fi and no active network all give false.
	 */
	public static boolean is2G3GNetwork(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager != null) {
			NetworkInfo info = connectivityManager.getActiveNetworkInfo();
			if (info != null && info.getType() == ConnectivityManager.TYPE_MOBILE) {
				if (info.getSubtype() == TelephonyManager.NETWORK_TYPE_GPRS
						|| info.getSubtype() == TelephonyManager.NETWORK_TYPE_EDGE
						|| info.getSubtype() == TelephonyManager.NETWORK_TYPE_CDMA
						|| info.getSubtype() == TelephonyManager.NETWORK_TYPE_1xRTT
						|| info.getSubtype() == TelephonyManager.NETWORK_TYPE_IDEN) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Returns null for any non-200 status, a missing entity or a caught exception. Only spaces in
	 * the URL are escaped, and a POST always sends body with a fixed Content-Type.
	 */
	public String request(String url, HttpHost proxy, boolean isGet, Map<String, String> headers, byte[] body) {
		String ret = null;
		DefaultHttpClient httpClient = new DefaultHttpClient();
		httpClient.getParams().setIntParameter(HttpConnectionParams.SO_TIMEOUT, 10000);
		httpClient.getParams().setIntParameter(HttpConnectionParams.CONNECTION_TIMEOUT, 10000);

		String url_rep = url.replaceAll(" ", "%20");
		Logger.d("ArchiveMonitorNetworkUtil", "url = " + url_rep);
		if (proxy != null) {
			httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
		}

		HttpUriRequest request;
		if (isGet) {
			request = new HttpGet(url_rep);
		} else {
			HttpPost httpPost = new HttpPost(url_rep);
			httpPost.addHeader("Content-Type", "text/html; application/x-www-form-urlencoded; charset=UTF-8");
			ByteArrayEntity bae = new ByteArrayEntity(body);
			httpPost.setEntity(bae);
			request = httpPost;
		}

		if (headers != null) {
			addHeaders(request, headers);
		}

		try {
			HttpResponse response = httpClient.execute(request);
			int h = response.getStatusLine().getStatusCode();
			Logger.d("ArchiveMonitorNetworkUtil", "statusCode = " + h +  ", url : " + url_rep);
			if (h == 200) {
				HttpEntity entity = response.getEntity();
				if (entity == null) {
					Logger.d("ArchiveMonitorNetworkUtil", "HttpEntity is null");
					return null;
				}
				if (isGet) {
					boolean isGZIP = true;
					Header cEncoding = response.getLastHeader("Content-Encoding");
					// the scan endpoint is always treated as compressed
					if (!url_rep.startsWith("http://stats.example/?Socket/scan2")) {
						if (cEncoding != null) {
							String temp = cEncoding.getValue();
							if (!temp.contains("gzip") && !temp.contains("deflate")) {
								isGZIP = false;
							}
						} else {
							isGZIP = false;
						}
					}
					// When compressed, gzip is used only if Content-Encoding mentions "gzip";
					// otherwise, including the scan endpoint sent without that header, the body is
					// zlib-inflated, and a failed inflate leaves the result null.
					if (isGZIP) {
						InputStream is = entity.getContent();
						byte[] data;
						if (cEncoding != null && cEncoding.getValue().contains("gzip")) {
							data = EntityUtils.toByteArray(new InputStreamEntity(new GZIPInputStream(is), -1));
						} else {
							data = MonitorUtil.unzlib(is);
						}
						if (data != null) {
							ret = new String(data);
						}
					} else {
						ret = EntityUtils.toString(entity);
					}
				} else {
					ret = EntityUtils.toString(entity);
				}
				Logger.d("ArchiveMonitorNetworkUtil", "rspContent : " + ret);
				// Consuming the entity releases the underlying connection after the body has been
				// read.
				entity.consumeContent();
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (ConnectTimeoutException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			httpClient.clearRequestInterceptors();
		}
		return ret;
	}

	/**
	 * Headers are added, not replaced, so a Content-Type given here sits next to the fixed one on
	 * a POST.
	 */
	private static void addHeaders(HttpUriRequest req, Map<String, String> headers) {
		for(String key : headers.keySet()) {
			req.addHeader(key, headers.get(key));
		}
	}

}
