package com.allavel.other;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.allavel.AppResources;
import com.allavel.common.UrlConfig;
import com.allavel.ksfamily.KSAppInfo;

import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

/**
 * 帮助: app icon, name and version, "detect" (asks each of the app's servers and shows whether it
 * answered, and how fast) and the way to the feedback form.
 */
public class KSHelpActivity extends Activity {

	/** How long one server may take to connect and to answer. */
	static final int detectTimeout = 8000;

	Context activityContext;
	AlertDialog.Builder dialogBuilder;
	View dialogView;
	String title = "";
	Handler handler;

	/**
	 * The servers checked, in the order of the dialog rows: page server, official site, search
	 * server, service and service1..5 (the service lines).
	 */
	String[] serviceUrls = {
			UrlConfig.serviceConfigUrl,
			"http://www.videosite.example/apps/{packageName}.html",
			UrlConfig.solrIndexUrl,
			"http://service.example/flvcat/flvcatServlet",
			"http://line2.service.example/flvcat/flvcatServlet",
			"http://line3.service.example/flvcat/flvcatServlet",
			"http://line4.service.example/flvcat/flvcatServlet",
			"http://line5.service.example/flvcat/flvcatServlet",
			"http://line6.service.example/flvcat/flvcatServlet" };

	TextView textServiceConfig, textUrl, textSingleAssetServicePrefix, textService, textService1,
			textService2, textService3, textService4, textService5;
	TextView stateServiceConfig, stateUrl, stateSingleAssetServicePrefix, stateService, stateService1,
			stateService2, stateService3, stateService4, stateService5;
	ProgressBar barServiceConfig, barUrl, barSingleAssetServicePrefix, barService, barService1,
			barService2, barService3, barService4, barService5;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(AppResources.LayoutResource.kshelp_activity);
		activityContext = this;
		handler = new KsHelpHandler(this);

		KSAppInfo appInfo = new KSAppInfo();
		appInfo.setAppName(getString(AppResources.StringResource.app_name));
		appInfo.setPackageName(getPackageName());
		try {
			PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
			appInfo.setVersionName(info.versionName);
			appInfo.setVersionCode(info.versionCode);
			((TextView) findViewById(AppResources.IdResource.ksapp_versionname)).setText(info.versionName);
		} catch (PackageManager.NameNotFoundException e) {
		}
		Message.obtain(handler, 0, appInfo).sendToTarget();

		((Button) findViewById(AppResources.IdResource.ksapp_detectione_btn)).setOnClickListener(new KsHelpDetectListener(this));
		((Button) findViewById(AppResources.IdResource.ksapp_opinionfeed_btn)).setOnClickListener(new KsFeedbackClickListener(this));
		Button backButton = (Button) findViewById(AppResources.IdResource.logout_back_button);
		if (backButton != null) {
			backButton.setOnClickListener(new KsHelpFinishListener(this));
		}
	}

	/** A fresh dialog view: every row waiting (progress shown, state hidden). */
	void prepareDetection() {
		dialogView = View.inflate(this, AppResources.LayoutResource.kshelp_activity_dialog, null);
		textServiceConfig = text(AppResources.IdResource.text_serviceconfig);
		textUrl = text(AppResources.IdResource.text_url);
		textSingleAssetServicePrefix = text(AppResources.IdResource.text_singleassetserviceprefix);
		textService = text(AppResources.IdResource.text_service);
		textService1 = text(AppResources.IdResource.text_service1);
		textService2 = text(AppResources.IdResource.text_service2);
		textService3 = text(AppResources.IdResource.text_service3);
		textService4 = text(AppResources.IdResource.text_service4);
		textService5 = text(AppResources.IdResource.text_service5);
		stateServiceConfig = text(AppResources.IdResource.state_serviceconfig);
		stateUrl = text(AppResources.IdResource.state_url);
		stateSingleAssetServicePrefix = text(AppResources.IdResource.state_singleassetserviceprefix);
		stateService = text(AppResources.IdResource.state_service);
		stateService1 = text(AppResources.IdResource.state_service1);
		stateService2 = text(AppResources.IdResource.state_service2);
		stateService3 = text(AppResources.IdResource.state_service3);
		stateService4 = text(AppResources.IdResource.state_service4);
		stateService5 = text(AppResources.IdResource.state_service5);
		barServiceConfig = bar(AppResources.IdResource.bar_serviceconfig);
		barUrl = bar(AppResources.IdResource.bar_url);
		barSingleAssetServicePrefix = bar(AppResources.IdResource.bar_singleassetserviceprefix);
		barService = bar(AppResources.IdResource.bar_service);
		barService1 = bar(AppResources.IdResource.bar_service1);
		barService2 = bar(AppResources.IdResource.bar_service2);
		barService3 = bar(AppResources.IdResource.bar_service3);
		barService4 = bar(AppResources.IdResource.bar_service4);
		barService5 = bar(AppResources.IdResource.bar_service5);
		for (TextView state : new TextView[] { stateServiceConfig, stateUrl, stateSingleAssetServicePrefix,
				stateService, stateService1, stateService2, stateService3, stateService4, stateService5 }) {
			state.setVisibility(View.GONE);
		}
		for (ProgressBar bar : new ProgressBar[] { barServiceConfig, barUrl, barSingleAssetServicePrefix,
				barService, barService1, barService2, barService3, barService4, barService5 }) {
			bar.setVisibility(View.VISIBLE);
		}
	}

	private TextView text(int id) {
		return (TextView) dialogView.findViewById(id);
	}

	private ProgressBar bar(int id) {
		return (ProgressBar) dialogView.findViewById(id);
	}

	/** 0 answered, 2 timed out, anything else no connection. */
	static CharSequence getStatusText(KSHelpActivity activity, int status) {
		if (status == 0) {
			return activity.getString(AppResources.StringResource.connectsuccess);
		} else if (status == 2) {
			return activity.getString(AppResources.StringResource.connecttimeout);
		}
		return activity.getString(AppResources.StringResource.connectfailure);
	}

	/**
	 * Asks each server in turn; row i+1 gets what = i+1, arg1 = the status, obj = the time taken.
	 * Any HTTP answer counts: the server is there.
	 */
	final class DetectTask implements Runnable {
		public void run() {
			for (int i = 0; i < serviceUrls.length; i++) {
				int status;
				long start = System.currentTimeMillis();
				HttpURLConnection connection = null;
				try {
					connection = (HttpURLConnection) new URL(serviceUrls[i]).openConnection();
					connection.setConnectTimeout(detectTimeout);
					connection.setReadTimeout(detectTimeout);
					connection.getResponseCode();
					status = 0;
				} catch (SocketTimeoutException e) {
					status = 2;
				} catch (Exception e) {
					status = 1;
				} finally {
					if (connection != null) {
						connection.disconnect();
					}
				}
				Message msg = Message.obtain(handler, i + 1);
				msg.arg1 = status;
				msg.obj = (System.currentTimeMillis() - start) + "ms";
				msg.sendToTarget();
			}
		}
	}
}
