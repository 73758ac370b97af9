/*
 * Fetches remote content over HTTP GET and POST and returns it as a stream or a trimmed string,
 * with null standing for any failure. The public string and stream helpers funnel into three
 * private executors: executeGet, executePost and executePostForm. Each executor adds a fixed set
 * of browser-style headers, runs the request on one lazily built HttpClient held in a static
 * field, and accepts only status 200. When an attempt fails and the URL contains one of two known
 * primary host prefixes, the executor swaps in the matching backup prefix and calls itself once
 * more with retry set, so a request is tried at most twice. The stream helpers then unwrap gzip
 * bodies, and the string helpers read the stream into text.
 */
package com.allavel.common;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.ConnectionPoolTimeoutException;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;

import com.umeng.a.a_2;

/**
 * All members are static. The only shared mutable state is httpClient: getHttpClient builds it,
 * and an executor clears it when a call on it throws NullPointerException.
 */
public final class HttpUtils {

	/**
	 * Created on first use by getHttpClient. Every request from every caller thread goes through
	 * this one client and its pooled connection manager.
	 */
	private static HttpClient httpClient = null;
	/**
	 * Tag used on every failure and fallback message sent to Logger.verbose.
	 */
	private static String logTag = "KSHttpClient";

	public static InputStream getStream(Context cxt, String path){
		InputStream is = null;
		try{
			// Passing retry as false marks this as the first attempt, so executeGet may still fall
			// back once to a backup host.
			HttpEntity entity = executeGet(cxt, path, false);
			is = entity==null?null:entity.getContent();
			// Only a Content-Encoding header exactly equal to "gzip" is decompressed; a missing
			// header or any other value returns the raw content stream. The GZIPInputStream
			// constructor reads the gzip header at once, so a malformed compressed body surfaces
			// here as an IOException and yields null.
			if(entity != null && entity.getContentEncoding() != null && entity.getContentEncoding().getValue() != null && "gzip".equals(entity.getContentEncoding().getValue())){
				is = new GZIPInputStream(is);
			}
		}catch(IOException  e){
			// The failure is only printed. Callers get null, exactly as they do for a non-200
			// status or an unreachable host.
			e.printStackTrace();
			is = null;
		}
		return is;
	}

	/**
	 * Returns null when the GET yields no stream. Otherwise it returns the whole body read through
	 * StringUtils.readStreamToString, with leading and trailing whitespace trimmed.
	 */
	public static String getString(Context cxt, String path){
		String str = null;
		try{
			InputStream is = getStream(cxt, path);
			if(is != null) {
				str = StringUtils.readStreamToString(is).trim();
			}
		}catch(Exception e){
			// Because Exception is caught here, an error partway through reading the body also
			// ends as null rather than as a partial string.
			e.printStackTrace();
		}
		return str;
	}

	/**
	 * Form-post counterpart of getString. The public entry point is postFormString, and the
	 * request itself is built and sent by postFormStream.
	 */
	private static String postFormText(String path,Map<String,Object> params ) {
		String result = null;
		try {
			InputStream is = postFormStream(path, params);
			if (is != null) {
				result = StringUtils.readStreamToString(is).trim();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	/**
	 * A null Context only turns off the a_2.a failure reports inside executeGet; the request and
	 * the backup-host fallback run unchanged.
	 */
	public static InputStream getStreamNoContext(String path){
		return getStream(null,path);
	}

	/**
	 * 直接通过 URL 读取内容
	 * @param path URL
	 * @return 内容流，失败时为 null
	 */
	public static InputStream openUrl(String path){
		// Bypasses the shared client completely: none of its headers, timeouts, gzip unwrapping or
		// backup-host fallback apply to this read.
		InputStream is = null;
		try {
			// A malformed path throws MalformedURLException, which is an IOException, so it
			// returns null just like a connection failure.
			URL url = new URL(path);
			is = url.openStream();
		} catch (IOException e) {
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}
		return is;
	}

	public static String getStringNoContext(String path){
		return getString(null,path);
	}

	/**
	 * Sends data as a UTF-8 string body through executePost. Returns the trimmed response text, or
	 * null if the request or the read fails.
	 */
	public static String postString(Context cxt, String path, String data){
		String text = null;
		try{
			InputStream is = postStream(cxt, path, data);
			if(is != null) {
				text = StringUtils.readStreamToString(is).trim();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return text;
	}

	public static String postFormString(String path,Map<String,Object> params){
		return postFormText(path, params);
	}

	public static String postStringNoContext(String path, String data){
		return postString(null, path, data);
	}


	/**
	 * POST UTF-8
	 * 
	 * @param path URL
	 * @param body UTF-8
	 * @return HttpEntity
	 */
	private static HttpEntity executePost(Context cxt, String path, String body, boolean retry) {
		// The StringEntity is built before anything is sent. A null body makes its constructor
		// throw, which the generic catch below handles like any other failure.
		HttpEntity httpEntity = null;
		try {
			StringEntity stringEntity = new StringEntity(body, "UTF-8");
			HttpPost httpPost = new HttpPost(path);
			
			// The same seven headers are set in all three executors, so a change here usually
			// needs the matching change in executePostForm and executeGet. The Accept-Encoding
			// value is why the stream helpers check for gzip.
			httpPost.addHeader("Connection", "Keep-Alive");
			httpPost.addHeader("Referer",  "w.videosite.example");
			httpPost.addHeader("User-Agent",  "Mozilla/5.0 (Windows NT 6.1) AppleWebKit/534.24 (KHTML, like Gecko) Chrome/11.0.696.60 Safari/534.24");
			httpPost.addHeader("Accept",  "*/*");
			httpPost.addHeader("Accept-Encoding", "gzip,deflate,sdch");
			httpPost.addHeader("Accept-Language", "zh-CN,zh;q=0.8");
			httpPost.addHeader("Accept-Charset", "GBK,utf-8;q=0.7,*;q=0.3");

			httpPost.setEntity(stringEntity);

			HttpResponse httpResponse = null;
			// If the shared client throws NullPointerException, the field is cleared so that
			// getHttpClient builds a fresh client, and the request is sent a second time. A second
			// NullPointerException falls through to the generic catch below.
			try{
				httpResponse = getHttpClient().execute(httpPost);
			}catch(NullPointerException e){
				httpClient = null;
				httpResponse = getHttpClient().execute(httpPost);
			}
			// On status 200 the entity is returned unread. The caller owns it, and its pooled
			// connection stays tied to it until the content is consumed.
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				HttpEntity entity = httpResponse.getEntity();
				httpEntity = entity;
			} else {
				// Consuming the body of a non-200 response releases the connection before the
				// exception is thrown. The RuntimeException then lands in the generic catch below,
				// so a non-200 status also triggers the backup-host attempt.
				if (httpResponse.getEntity() != null) httpResponse.getEntity().consumeContent();
				throw new RuntimeException("请求失败");
			}
		}catch(UnknownHostException e){
			e.printStackTrace();
			// Reports through a_2.a only when a Context was supplied. It passes a label naming the
			// exception type and the host taken from the path by StringUtils.extractHost.
			if(cxt!=null)a_2.a(cxt, "UnknownHostException",StringUtils.extractHost(path));
			Logger.verbose(logTag, "快手失败 = " + path);
			// Example: a first call whose path contains the main primary prefix fails, so that
			// prefix is replaced by its backup and executePost runs again with retry true. If that
			// call also fails, this branch is skipped and null is returned. A path with neither
			// prefix gets no second attempt.
			if(!retry){//如果是原始域名，失败后才切换
				if(path.contains("http://w.videosite.example")){
					path = path.replace("http://w.videosite.example", "http://bakw.videosite.example");
					Logger.verbose(logTag, "失败时取备用域名 url = " + path);
					httpEntity = executePost(cxt, path, body, true);
				}else if(path.contains("http://solr.videosite.example")){
					path = path.replace("http://solr.videosite.example", "http://baksolr.videosite.example");
					Logger.verbose(logTag, "失败时取备用域名 url = " + path);
					httpEntity = executePost(cxt, path, body, true);
				}
			}
		}catch(SocketTimeoutException e){
			e.printStackTrace();
			if(cxt!=null)a_2.a(cxt, "SocketTimeoutException", StringUtils.extractHost(path));
			Logger.verbose(logTag, "快手失败 = " + path);
			if(!retry){//如果是原始域名，失败后才切换
				if(path.contains("http://w.videosite.example")){
					path = path.replace("http://w.videosite.example", "http://bakw.videosite.example");
					Logger.verbose(logTag, "失败时取备用域名 url = " + path);
					httpEntity = executePost(cxt, path, body, true);
				}else if(path.contains("http://solr.videosite.example")){
					path = path.replace("http://solr.videosite.example", "http://baksolr.videosite.example");
					Logger.verbose(logTag, "失败时取备用域名 url = " + path);
					httpEntity = executePost(cxt, path, body, true);
				}
			}
		}catch(ConnectionPoolTimeoutException e){
			// ConnectionPoolTimeoutException extends ConnectTimeoutException, so this catch must
			// stay ahead of that one. It fires when no pooled connection frees up within the pool
			// timeout set in getHttpClient, and it reports under its own distinct label.
			e.printStackTrace();
			if(cxt!=null)a_2.a(cxt, "ConnectTimeoutException1", StringUtils.extractHost(path));
			Logger.verbose(logTag, "快手失败 = " + path);
			if(!retry){//如果是原始域名，失败后才切换
				if(path.contains("http://w.videosite.example")){
					path = path.replace("http://w.videosite.example", "http://bakw.videosite.example");
					Logger.verbose(logTag, "失败时取备用域名 url = " + path);
					httpEntity = executePost(cxt, path, body, true);
				}else if(path.contains("http://solr.videosite.example")){
					path = path.replace("http://solr.videosite.example", "http://baksolr.videosite.example");
					Logger.verbose(logTag, "失败时取备用域名 url = " + path);
					httpEntity = executePost(cxt, path, body, true);
				}
			}
		}catch(ConnectTimeoutException e){
			e.printStackTrace();
			if(cxt!=null)a_2.a(cxt, "ConnectTimeoutException",StringUtils.extractHost(path));
			Logger.verbose(logTag, "快手失败 = " + path);
			if(!retry){//如果是原始域名，失败后才切换
				if(path.contains("http://w.videosite.example")){
					path = path.replace("http://w.videosite.example", "http://bakw.videosite.example");
					Logger.verbose(logTag, "失败时取备用域名 url = " + path);
					httpEntity = executePost(cxt, path, body, true);
				}else if(path.contains("http://solr.videosite.example")){
					path = path.replace("http://solr.videosite.example", "http://baksolr.videosite.example");
					Logger.verbose(logTag, "失败时取备用域名 url = " + path);
					httpEntity = executePost(cxt, path, body, true);
				}
			}
		}catch(Exception e){
			// Catches everything else, including the RuntimeException for a non-200 status and
			// errors from building the request. No a_2.a report is made here, but the same
			// one-time fallback applies.
			e.printStackTrace();
			Logger.verbose(logTag, "快手失败 = " + path);
			if(!retry){//如果是原始域名，失败后才切换
				if(path.contains("http://w.videosite.example")){
					path = path.replace("http://w.videosite.example", "http://bakw.videosite.example");
					Logger.verbose(logTag, "失败时取备用域名 url = " + path);
					httpEntity = executePost(cxt, path, body, true);
				}else if(path.contains("http://solr.videosite.example")){
					path = path.replace("http://solr.videosite.example", "http://baksolr.videosite.example");
					Logger.verbose(logTag, "失败时取备用域名 url = " + path);
					httpEntity = executePost(cxt, path, body, true);
				}
			}
		}
		// Null unless a 200 response, from the first try or the fallback, supplied an entity.
		return httpEntity;
	}
	
	/**
	 * POST UTF-8
	 * 
	 * @param path URL
	 * @param nameValuePairs 参数
	 * @return HttpEntity
	 */
	private static HttpEntity executePostForm(Context cxt, String path, List<NameValuePair> nameValuePairs, boolean retry) {
		// Works like executePost, but sends the pairs as a UTF-8 URL-encoded form body. Its
		// fallback calls itself with the same pairs list.
		HttpEntity httpEntity = null;
		try {
			// The pairs are copied into a new list before encoding. The caller's list itself is
			// what gets handed to the fallback call.
			List<NameValuePair> parameters = new ArrayList<NameValuePair>();
			for (NameValuePair obj : nameValuePairs) {
				parameters.add(obj);
			}

			UrlEncodedFormEntity uefEntity;
			// Encodes the list in order as name=value pairs joined by '&'. For example, the pairs
			// (q, "a b") and (n, "1") become the body q=a+b&n=1.
			uefEntity = new UrlEncodedFormEntity(parameters, "UTF-8");
			HttpPost httpPost = new HttpPost(path);
			
			httpPost.addHeader("Connection", "Keep-Alive");
			httpPost.addHeader("Referer",  "w.videosite.example");
			httpPost.addHeader("User-Agent",  "Mozilla/5.0 (Windows NT 6.1) AppleWebKit/534.24 (KHTML, like Gecko) Chrome/11.0.696.60 Safari/534.24");
			httpPost.addHeader("Accept",  "*/*");
			httpPost.addHeader("Accept-Encoding", "gzip,deflate,sdch");
			httpPost.addHeader("Accept-Language", "zh-CN,zh;q=0.8");
			httpPost.addHeader("Accept-Charset", "GBK,utf-8;q=0.7,*;q=0.3");
			
			httpPost.setEntity(uefEntity);

			HttpResponse httpResponse = null;
			try{
				httpResponse = getHttpClient().execute(httpPost);
			}catch(NullPointerException e){
				httpClient = null;
				httpResponse = getHttpClient().execute(httpPost);
			}
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				HttpEntity entity = httpResponse.getEntity();
				if (entity != null) {
					httpEntity = entity;
				}
			} else {
				if (httpResponse.getEntity() != null) httpResponse.getEntity().consumeContent();
				throw new RuntimeException("请求失败");
			}
		}catch(UnknownHostException e){
			e.printStackTrace();
			if(cxt!=null)a_2.a(cxt, "UnknownHostException", StringUtils.extractHost(path));
			Logger.verbose(logTag, "快手失败 = " + path);
			// Same failure handling as executePost: report if a Context is present, log, then at
			// most one retry against the backup prefix.
			if(!retry){//如果是原始域名，失败后才切换
				if(path.contains("http://w.videosite.example")){
					path = path.replace("http://w.videosite.example", "http://bakw.videosite.example");
					Logger.verbose(logTag, "失败时取备用域名 url = " + path);
					httpEntity = executePostForm(cxt, path, nameValuePairs, true);
				}else if(path.contains("http://solr.videosite.example")){
					path = path.replace("http://solr.videosite.example", "http://baksolr.videosite.example");
					Logger.verbose(logTag, "失败时取备用域名 url = " + path);
					httpEntity = executePostForm(cxt, path, nameValuePairs, true);
				}
			}
		}catch(SocketTimeoutException e){
			e.printStackTrace();
			if(cxt!=null)a_2.a(cxt, "SocketTimeoutException", StringUtils.extractHost(path));
			Logger.verbose(logTag, "快手失败 = " + path);
			if(!retry){//如果是原始域名，失败后才切换
				if(path.contains("http://w.videosite.example")){
					path = path.replace("http://w.videosite.example", "http://bakw.videosite.example");
					Logger.verbose(logTag, "失败时取备用域名 url = " + path);
					httpEntity = executePostForm(cxt, path, nameValuePairs, true);
				}else if(path.contains("http://solr.videosite.example")){
					path = path.replace("http://solr.videosite.example", "http://baksolr.videosite.example");
					Logger.verbose(logTag, "失败时取备用域名 url = " + path);
					httpEntity = executePostForm(cxt, path, nameValuePairs, true);
				}
			}
		}catch(ConnectionPoolTimeoutException e){
			e.printStackTrace();
			if(cxt!=null)a_2.a(cxt, "ConnectTimeoutException1", StringUtils.extractHost(path));
			Logger.verbose(logTag, "快手失败 = " + path);
			if(!retry){//如果是原始域名，失败后才切换
				if(path.contains("http://w.videosite.example")){
					path = path.replace("http://w.videosite.example", "http://bakw.videosite.example");
					Logger.verbose(logTag, "失败时取备用域名 url = " + path);
					httpEntity = executePostForm(cxt, path, nameValuePairs, true);
				}else if(path.contains("http://solr.videosite.example")){
					path = path.replace("http://solr.videosite.example", "http://baksolr.videosite.example");
					Logger.verbose(logTag, "失败时取备用域名 url = " + path);
					httpEntity = executePostForm(cxt, path, nameValuePairs, true);
				}
			}
		}catch(ConnectTimeoutException e){
			e.printStackTrace();
			if(cxt!=null)a_2.a(cxt, "ConnectTimeoutException", StringUtils.extractHost(path));
			Logger.verbose(logTag, "快手失败 = " + path);
			if(!retry){//如果是原始域名，失败后才切换
				if(path.contains("http://w.videosite.example")){
					path = path.replace("http://w.videosite.example", "http://bakw.videosite.example");
					Logger.verbose(logTag, "失败时取备用域名 url = " + path);
					httpEntity = executePostForm(cxt, path, nameValuePairs,true);
				}else if(path.contains("http://solr.videosite.example")){
					path = path.replace("http://solr.videosite.example", "http://baksolr.videosite.example");
					Logger.verbose(logTag, "失败时取备用域名 url = " + path);
					httpEntity = executePostForm(cxt, path, nameValuePairs, true);
				}
			}
		}catch(Exception e){
			e.printStackTrace();
			Logger.verbose(logTag, "快手失败 = " + path);
			if(!retry){//如果是原始域名，失败后才切换
				if(path.contains("http://w.videosite.example")){
					path = path.replace("http://w.videosite.example", "http://bakw.videosite.example");
					Logger.verbose(logTag, "失败时取备用域名 url = " + path);
					httpEntity = executePostForm(cxt, path, nameValuePairs, true);
				}else if(path.contains("http://solr.videosite.example")){
					path = path.replace("http://solr.videosite.example", "http://baksolr.videosite.example");
					Logger.verbose(logTag, "失败时取备用域名 url = " + path);
					httpEntity = executePostForm(cxt, path, nameValuePairs, true);
				}
			}
		}
		return httpEntity;
	}
	
	/**
	 * GET
	 * 
	 * @param path URL
	 * @return HttpEntity
	 */
	private static HttpEntity executeGet(Context cxt, String path, boolean retry) {
		// A null path returns null at once, with no request, no report and no log line.
		HttpEntity httpEntity = null;
		if(path != null) {
			try {
				// HttpGet(String) parses the path as a URI, and a raw '^' is not allowed in one,
				// so each '^' is encoded as %5e first. For example, ?k=a^b becomes ?k=a%5eb.
				path = path.replaceAll("\\^",
						"%5e");
				HttpGet httpGet = new HttpGet(path);

				httpGet.addHeader("Connection", "Keep-Alive");
				httpGet.addHeader("Referer",  "w.videosite.example");
				httpGet.addHeader("User-Agent",  "Mozilla/5.0 (Windows NT 6.1) AppleWebKit/534.24 (KHTML, like Gecko) Chrome/11.0.696.60 Safari/534.24");
				httpGet.addHeader("Accept",  "*/*");
				httpGet.addHeader("Accept-Encoding", "gzip,deflate,sdch");
				httpGet.addHeader("Accept-Language", "zh-CN,zh;q=0.8");
				httpGet.addHeader("Accept-Charset", "GBK,utf-8;q=0.7,*;q=0.3");

				HttpResponse httpResponse = null;
				try {
					httpResponse = getHttpClient().execute(httpGet);
				} catch (NullPointerException e) {
					// Same recovery as in the POST executors: discard the shared client, rebuild
					// it, and send this GET once more.
					httpClient = null;
					httpResponse = getHttpClient().execute(httpGet);
				}
				if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					HttpEntity entity = httpResponse.getEntity();
					if (entity != null) {
						httpEntity = entity;
					}
				} else {
					if (httpResponse.getEntity() != null) httpResponse.getEntity().consumeContent();
					throw new RuntimeException("请求失败");
				}
			} catch (UnknownHostException e) {
				e.printStackTrace();
				if (cxt != null)
					a_2.a(cxt, "UnknownHostException", StringUtils.extractHost(path));
				Logger.verbose(logTag, "快手失败 = " + path);
				// The path here is already encoded, so the retried call's replaceAll finds no '^'
				// left, and the prefix swap works on the encoded URL.
				if (!retry) {// 如果是原始域名，失败后才切换
					if (path.contains("http://w.videosite.example")) {
						path = path.replace("http://w.videosite.example", "http://bakw.videosite.example");
						Logger.verbose(logTag, "失败时取备用域名 url = " + path);
						httpEntity = executeGet(cxt, path, true);
					} else if (path.contains("http://solr.videosite.example")) {
						path = path.replace("http://solr.videosite.example",
								"http://baksolr.videosite.example");
						Logger.verbose(logTag, "失败时取备用域名 url = " + path);
						httpEntity = executeGet(cxt, path, true);
					}
				}
			} catch (SocketTimeoutException e) {
				e.printStackTrace();
				if (cxt != null)
					a_2.a(cxt, "SocketTimeoutException", StringUtils.extractHost(path));
				Logger.verbose(logTag, "快手失败 = " + path);
				if (!retry) {// 如果是原始域名，失败后才切换
					if (path.contains("http://w.videosite.example")) {
						path = path.replace("http://w.videosite.example", "http://bakw.videosite.example");
						Logger.verbose(logTag, "失败时取备用域名 url = " + path);
						httpEntity = executeGet(cxt, path, true);
					} else if (path.contains("http://solr.videosite.example")) {
						path = path.replace("http://solr.videosite.example",
								"http://baksolr.videosite.example");
						Logger.verbose(logTag, "失败时取备用域名 url = " + path);
						httpEntity = executeGet(cxt, path, true);
					}
				}
			} catch (ConnectionPoolTimeoutException e) {
				e.printStackTrace();
				if (cxt != null)
					a_2.a(cxt, "ConnectTimeoutException1", StringUtils.extractHost(path));
				Logger.verbose(logTag, "快手失败 = " + path);
				if (!retry) {// 如果是原始域名，失败后才切换
					if (path.contains("http://w.videosite.example")) {
						path = path.replace("http://w.videosite.example", "http://bakw.videosite.example");
						Logger.verbose(logTag, "失败时取备用域名 url = " + path);
						httpEntity = executeGet(cxt, path, true);
					} else if (path.contains("http://solr.videosite.example")) {
						path = path.replace("http://solr.videosite.example",
								"http://baksolr.videosite.example");
						Logger.verbose(logTag, "失败时取备用域名 url = " + path);
						httpEntity = executeGet(cxt, path, true);
					}
				}
			} catch (ConnectTimeoutException e) {
				e.printStackTrace();
				if (cxt != null)
					a_2.a(cxt, "ConnectTimeoutException", StringUtils.extractHost(path));
				Logger.verbose(logTag, "快手失败 = " + path);
				if (!retry) {// 如果是原始域名，失败后才切换
					if (path.contains("http://w.videosite.example")) {
						path = path.replace("http://w.videosite.example", "http://bakw.videosite.example");
						Logger.verbose(logTag, "失败时取备用域名 url = " + path);
						httpEntity = executeGet(cxt, path, true);
					} else if (path.contains("http://solr.videosite.example")) {
						path = path.replace("http://solr.videosite.example",
								"http://baksolr.videosite.example");
						Logger.verbose(logTag, "失败时取备用域名 url = " + path);
						httpEntity = executeGet(cxt, path, true);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				Logger.verbose(logTag, "快手失败 = " + path);
				if (!retry) {// 如果是原始域名，失败后才切换
					if (path.contains("http://w.videosite.example")) {
						path = path.replace("http://w.videosite.example", "http://bakw.videosite.example");
						Logger.verbose(logTag, "失败时取备用域名 url = " + path);
						httpEntity = executeGet(cxt, path, true);
					} else if (path.contains("http://solr.videosite.example")) {
						path = path.replace("http://solr.videosite.example",
								"http://baksolr.videosite.example");
						Logger.verbose(logTag, "失败时取备用域名 url = " + path);
						httpEntity = executeGet(cxt, path, true);
					}
				}
			}
		}
		return httpEntity;
	}

	/**
	 * Synchronized so that concurrent first calls build only one client. Settings: HTTP/1.1 with a
	 * UTF-8 content charset and Expect: 100-continue for request bodies. It waits up to 10 s for a
	 * pooled connection (ConnectionPoolTimeoutException), 20 s to connect
	 * (ConnectTimeoutException) and 20 s between reads (SocketTimeoutException). It registers
	 * plain sockets on port 80 and TLS sockets on port 443.
	 */
	public static synchronized HttpClient getHttpClient() {
		if (httpClient == null) {
			HttpParams params = new BasicHttpParams();
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);
			HttpProtocolParams.setUseExpectContinue(params, true);
			ConnManagerParams.setTimeout(params, 10000);
			HttpConnectionParams.setConnectionTimeout(params, 20000);
			HttpConnectionParams.setSoTimeout(params, 20000);
			SchemeRegistry schemeRegistry = new SchemeRegistry();
			schemeRegistry.register(new Scheme("http", PlainSocketFactory
	                .getSocketFactory(), 80));
			schemeRegistry.register(new Scheme("https", SSLSocketFactory
	                .getSocketFactory(), 443));
			// The thread-safe connection manager is what lets this one static client serve
			// requests from several threads at the same time.
			ThreadSafeClientConnManager ccm = new ThreadSafeClientConnManager(
					params, schemeRegistry);
			httpClient = new DefaultHttpClient(ccm, params);
		}
		return httpClient;
	}
	
	/**
	 * Stream side of postString. It runs executePost as a first attempt and unwraps gzip exactly
	 * as getStream does.
	 */
	private static InputStream postStream(Context cxt, String path, String data){
		InputStream is = null;
		try{
			HttpEntity entity = executePost(cxt, path, data, false);
			is = entity==null?null:entity.getContent();
			// As in getStream, only an exact "gzip" encoding is wrapped; a GZIPInputStream
			// constructor failure returns null.
			if(entity != null && entity.getContentEncoding() != null && entity.getContentEncoding().getValue() != null && "gzip".equals(entity.getContentEncoding().getValue())){
				is = new GZIPInputStream(is);
			}
		}catch(IOException e){
			e.printStackTrace();
			is = null;
		}
		return is;
	}
	
	/**
	 * Form-post stream helper. It sends nothing and returns null when the path is empty or blank,
	 * or when params is null or empty.
	 */
	private static InputStream postFormStream(String path,Map<String,Object> params) {
		InputStream is = null;
		try {
			// Example: a path of "  " passes the equality test, but its trimmed length is 0, so no
			// request is sent.
			if(!"".equals(path) && params != null && path.trim().length()>0 && params.size()>0){
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
				for (Map.Entry<String, Object> entry : params.entrySet()) {
					Object key = entry.getKey();
					Object value = entry.getValue();
					// Each key and value becomes text through toString(), so the map {"id": 5} is
					// posted as id=5. Iteration order follows the map's own entrySet order.
					NameValuePair nameValuePair = new BasicNameValuePair(key.toString(),value.toString());
					nameValuePairs.add(nameValuePair);
				}
				// No Context is passed here, so failures on this path are never reported through
				// a_2.a; they are only printed and logged.
				HttpEntity entity = executePostForm(null, path, nameValuePairs, false);
				is = entity==null?null:entity.getContent();
				if(entity != null && entity.getContentEncoding() != null && entity.getContentEncoding().getValue() != null && "gzip".equals(entity.getContentEncoding().getValue())){
					is = new GZIPInputStream(is);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
			is = null;
		}
		// Null when the guard rejected the input, when the post failed on both hosts, or when
		// opening or unwrapping the content threw.
		return is;
	}
}
