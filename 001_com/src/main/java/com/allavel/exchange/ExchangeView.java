/*
 * Builds the URL of a remote exchange page from the app's manifest meta-data and from custom XML
 * layout attributes, then loads it in this WebView with JavaScript enabled. All of this runs in
 * the constructor used when the view is inflated from a layout. Any exception during setup is
 * printed and swallowed, which leaves the view without a loaded page.
 */
package com.allavel.exchange;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.WebView;

import com.allavel.AppResources;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ExchangeView extends WebView {
	private String logTag = "ExchangeView";
	
    /**
     * The constructor's local variables with these same names hide these fields, so only textColor
     * gets stored here, through setTextColor.
     */
    private String backgroundColor = "";
    private String textColor = "";
    private String categorys = "";
    
	public ExchangeView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public ExchangeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		try {
			PackageManager pm = context.getPackageManager();
			ApplicationInfo appInfo = null;
			try {
				appInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			} catch (PackageManager.NameNotFoundException e1) {
				e1.printStackTrace();
			}
			
			// The app key comes from the application's manifest meta-data entry
			// KS_EXCHANGE_APPKEY.
			String appKey = appInfo.metaData.getString("KS_EXCHANGE_APPKEY");
			
			// The custom attributes categorys, bgColor and tColor are looked up in the res-auto
			// namespace of the app's own package. Unlike the colours, a missing category is left
			// as null.
			String ns = "http://schemas.android.com/apk/res/" + context.getPackageName();
			String exchangeType = attrs.getAttributeValue(ns, "categorys");
			String backgroundColor = attrs.getAttributeValue(ns, "bgColor");
			if (backgroundColor == null) backgroundColor = "";
			String textColor = attrs.getAttributeValue(ns, "tColor");
			if (textColor == null) textColor = "";
			
			// Each brace placeholder is filled in below. Colours lose their # and are URL-encoded
			// along with the key and category, while partner and package name go in unencoded.
			String exchangeUrl = "http://www.exchange-service.example/webservice/exchange.jsp?appkey={appkey}&tc={tc}&bc={bc}&c={c}&partner={partner}&packagename={packagename}";
			
			exchangeUrl = replaceAll(exchangeUrl, "{appkey}", urlEncode(appKey));
			exchangeUrl = replaceAll(exchangeUrl, "{bc}", urlEncode(replaceAll(backgroundColor, "#", "")));
			exchangeUrl = replaceAll(exchangeUrl, "{tc}", urlEncode(replaceAll(textColor, "#", "")));
			exchangeUrl = replaceAll(exchangeUrl, "{c}", urlEncode(exchangeType));
			exchangeUrl = replaceAll(exchangeUrl, "{partner}", context.getString(AppResources.StringResource.partner));
			exchangeUrl = replaceAll(exchangeUrl, "{packagename}", context.getPackageName());
			
			Log.v(logTag, "url = " + exchangeUrl);
			
			this.setBackgroundColor(android.R.color.background_dark);
	    	setTextColor(textColor);
	    	getSettings().setJavaScriptEnabled(true);
		    getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		    loadUrl(exchangeUrl);
		   
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Replaces every match by scanning from the left and cutting the source after each hit, so
	 * inserted text is never scanned again. Example: src "#1A1A1A", target "#" and replacement ""
	 * give "1A1A1A".
	 */
	private static String replaceAll(String src,String target,String replacement) {
		StringBuffer result=new StringBuffer();
		
		int k=0;
		while ((k = src.indexOf(target)) >= 0) {
			result.append(src.substring(0, k));
			result.append(replacement);
			src = src.substring(k+target.length());
		}
		result.append(src);
		
		return result.toString();
	}

	public String getBackgroundColor() {
		return backgroundColor;
	}

	public String getCategorys() {
		return categorys;
	}

	public String getTextColor() {
		return textColor;
	}

	@Override
	public void loadUrl(String url) {
		super.loadUrl(url);
	}

	public void setBackgroundColor(String backgroundColor) {
		this.backgroundColor = backgroundColor;
	}

	public void setCategorys(String categorys) {
		this.categorys = categorys;
	}
    
	public void setTextColor(String textColor) {
		this.textColor = textColor;
	}
	
	 /**
     * URL编码(utf-8)
     * @param url
     * @return
     */
    public String urlEncode(String url) {
    	// Uses form encoding in UTF-8, so a space becomes +. A null input returns null.
    	String username = null;
    	try {
			username = (url == null) ? null : URLEncoder.encode(url, "UTF-8");
		} catch (UnsupportedEncodingException e) {
		}
    	
		return username;
    }
}
