/*
 * Worker thread that opens a link and records on the host WeiboLinkSpan the address the connection
 * ends at and the page's title. It then classifies that address with getUrlMode and posts the
 * outcome to the span's handler: message 1 with the URL when the mode is above -2, otherwise
 * message 0. The body is decoded with the charset taken from the response headers, and it is
 * unzipped first when the server reports gzip encoding.
 */
package com.allavel.shortvideo.mv;

import android.os.Message;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.GZIPInputStream;

final class PageTitleFetchThread extends Thread {
	
	SingerInfoActivity.WeiboLinkSpan hostSpan;
	String url;
	
	PageTitleFetchThread(SingerInfoActivity.WeiboLinkSpan hostSpan, String url) {
		this.hostSpan = hostSpan;
        this.url = url;
	}
	
	public void run() {
		InputStream inputStream = null;
		HttpURLConnection httpConn;
		try {
				httpConn = (HttpURLConnection)new URL(url).openConnection();
				httpConn.getContent();
				
				// After getContent, getURL gives the address the connection ended at, including
				// any followed redirect, so the title and mode checks use the landing address.
				hostSpan.url = httpConn.getURL().toString();
	
				if(HttpURLConnection.HTTP_OK==httpConn.getResponseCode()) {

					String acturalCharset = SingerInfoActivity.getCharset(httpConn.getHeaderFields());
					inputStream = httpConn.getInputStream();
					if(null!=httpConn.getContentEncoding()&&httpConn.getContentEncoding().equalsIgnoreCase("gzip"))
						inputStream = new GZIPInputStream(httpConn.getInputStream());
					InputStreamReader in = new InputStreamReader(inputStream, acturalCharset);
					BufferedReader bufReader = new BufferedReader(in);
					StringBuffer buffer = new StringBuffer("");
					
					String line = "";
					while ((line = bufReader.readLine()) != null) {
						String trimmedLine = line.trim();
						// Only a trimmed line that is exactly one title element counts; 7 and 8
						// are the lengths of the opening and closing tags, so "<title>Hi</title>"
						// yields "Hi".
						if (trimmedLine.startsWith("<title>") && trimmedLine.endsWith("</title>")) {
							buffer.append(trimmedLine.substring(7, trimmedLine.length()-8));
						}
					}
					hostSpan.title = buffer.toString(); 
					if (inputStream != null ) inputStream.close();
					if (httpConn != null) httpConn.disconnect();
				} 
		} catch (IOException ioexception) {
			// An I/O failure leaves the title unset but still falls through to the mode check
			// below, so the handler still receives a message.
			ioexception.printStackTrace();
		}

		//Check file real url
		
		hostSpan.mode = SingerInfoActivity.WeiboLinkSpan.getUrlMode(hostSpan, hostSpan.url);
		
		if (hostSpan.mode > -2) {
			Message msg=Message.obtain(hostSpan.handler);
			msg.what=1;
			msg.obj=hostSpan.url;
			msg.sendToTarget();								
		} else {
			Message msg=Message.obtain(hostSpan.handler);
			msg.what=0;
			msg.sendToTarget();		
		}		
	}
};
