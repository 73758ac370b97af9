package com.a.a;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

public final class BeaconSender {

    private MonitorRecord record;
    private Context appContext;

    public BeaconSender(Context context, MonitorRecord record) {
        super();
        this.appContext = context.getApplicationContext();
        this.record = record;
    }

    final class RequestBuilder {

        private URL buildUrl() {
            URL u = null;
            StringBuilder path = new StringBuilder();
            String url = BeaconSender.this.record.getUrl();
            String classifiers = "";
            // keep the "&o=" tail so it is appended after the added parameters
            if(url.contains("&o=")) {
                classifiers = url.substring(url.indexOf("&o="));
                url = url.substring(0, url.indexOf("&o="));
            }
            DeviceInfo dInfo = DeviceInfo.getInstance(appContext);
            path.append(url);
            try {
                path.append("&mn=" + URLEncoder.encode(dInfo.getAppName(), "UTF-8"));
                path.append("&mp=" + URLEncoder.encode(dInfo.getPackageName(), "UTF-8"));
                path.append("&m1=" + URLEncoder.encode(dInfo.getAndroidId(), "UTF-8"));
                path.append("&m2=" + URLEncoder.encode(dInfo.getImei(), "UTF-8"));
                path.append("&mw=" + URLEncoder.encode(dInfo.getNetworkType(), "UTF-8"));
                String ssid = dInfo.getWifiSsid();
                if (ssid != null) {
                    path.append("&mj=" + URLEncoder.encode(ssid, "UTF-8"));
                }
                path.append("&md=" + URLEncoder.encode(DeviceInfo.getDeviceModel(), "UTF-8"));
                path.append("&mv=" + URLEncoder.encode("a2.0", "UTF-8"));
                path.append("&mt=" + URLEncoder.encode("" + record.getTimestamp(), "UTF-8"));
                path.append("&mr=" + URLEncoder.encode("" + record.getTimes(), "UTF-8"));
                path.append("&mc=" + URLEncoder.encode("" + appContext.getSharedPreferences("mzSdkProfilePrefs", Context.MODE_PRIVATE).getInt("mzProfileVersion", 1), "UTF-8"));
                String location = appContext.getSharedPreferences("mzSdkProfilePrefs", Context.MODE_PRIVATE).getString("mzLatestLocation", "[UNKNOWN]");
                if (!location.contains("UNKNOWN")) {
                    path.append("&mg=" + URLEncoder.encode(location, "UTF-8"));
                }
                if(record.getTimes() > 0) {
                    long now = System.currentTimeMillis() / 1000;
                    long recordTime = record.getTimestamp();
                    path.append("&mu=" + URLEncoder.encode("" + (now - recordTime), "UTF-8"));
                } else {
                    path.append("&mu=" + URLEncoder.encode("0", "UTF-8"));
                }
                if(record.getPanelId() != null) {
                    path.append("&x=" + URLEncoder.encode(record.getPanelId(), "UTF-8"));
                }
                if(record.getUserId() != null) {
                    path.append("&y=" + URLEncoder.encode(record.getUserId(), "UTF-8"));
                }
                path.append(classifiers);
                Log.d("MZSDK:20130601", path.toString());
                u = new URL(path.toString());
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
            return u;
        }
        
        public final HttpURLConnection openConnection() throws IOException {
            URL url = buildUrl();
            if (url == null) {
                return null;
            }
            HttpURLConnection httpUrlConnection = (HttpURLConnection)url.openConnection();
            DeviceInfo dInfo = DeviceInfo.getInstance(appContext);
            String networkType = dInfo.getNetworkType();
            int timeout = 10000;
            if(networkType.equals("1")) {
                timeout = 5000;
            }
            httpUrlConnection.setReadTimeout(timeout);
            httpUrlConnection.setConnectTimeout(timeout);
            httpUrlConnection.setUseCaches(false);
            httpUrlConnection.setInstanceFollowRedirects(false);
            httpUrlConnection.setRequestProperty("X-MZ-UIC", Md5Util.md5(url.toString()));
            return httpUrlConnection;
        }
    }

    private static void pingUrl(String url) {
        if(url != null) {
            try {
                URL redirectUrl = new URL(url);
                HttpURLConnection.setFollowRedirects(true);
                HttpURLConnection conn = (HttpURLConnection)redirectUrl.openConnection();
                if(conn != null) {
                    conn.setDefaultUseCaches(false);
                    conn.setUseCaches(false);
                    conn.setConnectTimeout(5000);
                    conn.setReadTimeout(5000);
                    conn.connect();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final void send() {
        HttpURLConnection urlConnection = null;
        RecordStore rs = RecordStore.getInstance(this.appContext);
        String redirectUrl = null;
        try {
            urlConnection = new RequestBuilder().openConnection();
            if(urlConnection != null) {
                urlConnection.connect();
                int responseCode = urlConnection.getResponseCode();
                Log.d("MZSDK:20130601", "Response code: " + responseCode);
                if(responseCode >= 0 && responseCode < 400) {
                    Log.d("MZSDK:20130601", "Request has been successfully sent");
                    rs.updateRecord(record, true);
                    redirectUrl = urlConnection.getHeaderField("Location");
                } else {
                    Log.d("MZSDK:20130601", "Failed to send request");
                    rs.updateRecord(record, false);
                }
            }
        } catch (IOException e) {
            Log.d("MZSDK:20130601", "Connection Error:" + e.getMessage());
            rs.updateRecord(record, false);
        } finally {
            if(urlConnection != null) {
                pingUrl(redirectUrl);
                urlConnection.disconnect();
            }
        }
    }
}
