/*
 * Wraps one shared Apache HttpClient, set up in the private constructor with 15-second timeouts, a
 * thread-safe connection pool, and no redirects or client retries. Callers use getInstance and
 * then request. request builds a GET or POST through createRequest, which also sets or clears the
 * system proxy on the client, and runs it through executeForBytes or executeForString. Both
 * executors first close expired pooled connections. On any failure they abort the request and
 * throw PBException(-300) through sneakyThrow.
 */
package com.jalvatia.http;

import android.content.Context;
import android.text.TextUtils;

import com.jalvatia.exception.PBException;
import com.jalvatia.log.Logger;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.DefaultHttpRequestRetryHandler;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;

public class JalvaTiaHttp {

	private Context context;
	
	HttpRequestRetryHandler retryHandler = new RetryHandler(this);
	private static JalvaTiaHttp instance;
	private HttpClient client;

	/**
	 * Pool limits are 50 connections in total and 20 per route. The 15000 ms manager timeout
	 * bounds the wait for a free pooled connection.
	 */
	private JalvaTiaHttp(Context context){
		this.context=context;
		 SchemeRegistry schemeRegistry = new SchemeRegistry();
	     schemeRegistry.register(
	             new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
	     schemeRegistry.register(
	             new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
	     BasicHttpParams params = new BasicHttpParams();
		 HttpConnectionParams.setStaleCheckingEnabled(params, false);
		 HttpConnectionParams.setConnectionTimeout(params, 15000);
		 HttpConnectionParams.setSoTimeout(params, 15000);
		 HttpConnectionParams.setSocketBufferSize(params, 8192);
		 HttpConnectionParams.setTcpNoDelay(params, true);
		 HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
		 HttpProtocolParams.setUseExpectContinue(params,false);
		 // Redirects are not followed, so a 3xx reply reaches executeForString as a non-200
		 // status.
		 HttpClientParams.setRedirecting(params, false);
		 ConnManagerParams.setMaxTotalConnections(params,50);
         ConnManagerParams.setTimeout(params, 15000L);
		 ConnManagerParams.setMaxConnectionsPerRoute(params,new ConnPerRouteBean(20));    
		 ThreadSafeClientConnManager mgr = new ThreadSafeClientConnManager(params, schemeRegistry);
		 DefaultHttpClient mClient = new DefaultHttpClient(mgr,params);    
	     // A retry count of 0 means the client never resends a failed request.
	     mClient.setHttpRequestRetryHandler(new DefaultHttpRequestRetryHandler(0, false));
	     client=mClient;
	}
	
	/**
	 * The Context from the first call is kept for the life of the instance; contexts passed later
	 * are ignored.
	 */
	public static JalvaTiaHttp getInstance(Context context){
		if(instance==null){
			instance=new JalvaTiaHttp(context);
		}
		return instance;
	}
	
	/**
	 * Picks the executor by the requested result class: byte[] gives the raw body, and String
	 * gives the UTF-8 body of a 200 reply. It returns null when the request cannot be built and
	 * throws for any other class.
	 */
	@SuppressWarnings("unchecked")
	public Object request(Class resoureType,String url,String method,HttpEntity entity){
		
		Logger.log("JalvaTiaHttp", "[[request url]]:"+url);

		HttpRequestBase request = createRequest(url, method, entity);
		
		Object data = null;
		
		if (null == request) {
			return null;
		} else if (resoureType == byte[].class) {
			data = executeForBytes(request);
		} else if (resoureType == String.class) {
			data = executeForString(request);
		} else {
			throw new RuntimeException("Unknown resoureType :" +resoureType);
		}
	
		return data;
	}
	
	private HttpRequestBase createRequest(String url, String method,
			HttpEntity entity) {
	
		HttpRequestBase request = null;

		try {
			// These throws are caught at the end of the method, so an empty url, a method other
			// than GET or POST, or a null method makes request return null.
			if (TextUtils.isEmpty(url)) {
				throw new IllegalArgumentException("Request url MUST NOT be null");
			}

			if (!(method.equalsIgnoreCase("GET") || method
					.equalsIgnoreCase("POST"))) {
				throw new IllegalArgumentException("Only support GET and POST");
			}
			
			if (method.equalsIgnoreCase("GET")) {
				request = new HttpGet(url);
			} else {
				HttpPost _req = new HttpPost(url);
				if (entity != null) {
					_req.setEntity(entity);
				}
				request = _req;
			}
			
			// The proxy is written into the shared client's params. It therefore applies to every
			// request on this client until the next createRequest changes it.
			HttpHost proxyHost = ProxyHelper.getProxyHost(context);
			
			if (proxyHost != null) {
				client.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxyHost);
			} else {
				client.getParams().removeParameter(ConnRoutePNames.DEFAULT_PROXY);
			}

		} catch (Exception e) {
			e.printStackTrace();
			request = null;
		}
		
		return request;
	}

	private void closeExpiredConnections2() {
		client.getConnectionManager().closeExpiredConnections();
	}
	
	@SuppressWarnings("unchecked")
	private byte[] executeForBytes(HttpRequestBase req)  {
		
		try{
			byte[] data=null;
			try{
				closeExpiredConnections2();
				ByteArrayResponseHandler handler = new ByteArrayResponseHandler(this);
				// The cast holds because ByteArrayResponseHandler always returns a byte array.
				data = (byte[]) client.execute(req, handler);		
			}catch(Exception e){
				// Aborting releases the pooled connection. Every exception, not only IOException,
				// is replaced by PBException(-300), so the original cause is lost.
				req.abort();
				throw new PBException(-300);
			}
			
			return data ;
		}catch(Throwable t){
			// Rethrows the PBException unchanged even though this method declares no checked
			// exceptions; nothing is returned.
			throw sneakyThrow(t);
		}
	}
	
	@SuppressWarnings("unchecked")
	private String executeForString(HttpRequestBase req)  {
		try{
			HttpResponse response = null;
			String strReturn="";
			try{
				closeExpiredConnections2();
				response=client.execute(req);
				// Only a 200 reads the body. Any other status aborts the request and returns "",
				// for example a 302, since redirects are off.
				if(response.getStatusLine().getStatusCode() == 200)  {
					try {
						strReturn= EntityUtils.toString(response.getEntity(),"UTF-8");
					} catch (IOException e) {
						// A failed body read is only printed, and the method returns "".
						e.printStackTrace();
					}
	            }else {
	            	req.abort();
	            }
			}catch(Exception e){
				req.abort();
				throw new PBException(-300);
			}
			return strReturn;
		}catch(Throwable t){
			throw sneakyThrow(t);
		}
	}

	// Rethrows any throwable without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// At the call sites T is inferred as RuntimeException, so the unchecked cast lets any
		// throwable, checked or not, leave without a throws clause.
		throw (T) thrown;
	}
}
