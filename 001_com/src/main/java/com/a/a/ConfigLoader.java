package com.a.a;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

final class ConfigLoader {
    
    public static Map<String, Integer> fetchConfig(Context context) {
        Map<String, Integer> configData = null;
        try {
            SharedPreferences profilePrefs = context.getSharedPreferences("mzSdkProfilePrefs", Context.MODE_PRIVATE);
            String configUrlString = profilePrefs.getString("mzProfileURI", "http://js.admonitor.example/mbm_sdk_config.xml");
            DeviceInfo devInfo = DeviceInfo.getInstance(context);
            String requestUrlString = new StringBuilder(String.valueOf(configUrlString))
            .append("?mp=")
            .append(URLEncoder.encode(devInfo.getAppName(), "UTF-8"))
            .toString();
            URL configUrl = new URL(requestUrlString);
            HttpURLConnection connection = (HttpURLConnection) configUrl.openConnection();
            connection.setConnectTimeout(5000);
            connection.setUseCaches(false);
            connection.setRequestMethod("GET");
            InputStream inputStream = connection.getInputStream();
            XmlPullParser pp = Xml.newPullParser();
            pp.setInput(inputStream, "UTF-8");
            int eventType = pp.getEventType();
            String name;
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    configData = new HashMap<String, Integer>();
                    break;
                case XmlPullParser.START_TAG:
                    name = pp.getName();
                    if(!name.equals("config")) {
                        configData.put(name, Integer.valueOf(pp.nextText()));
                    }
                    break;
                case XmlPullParser.END_TAG:
                    break;
                default:
                    break;
                }
                eventType = pp.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return configData;
    }
}
