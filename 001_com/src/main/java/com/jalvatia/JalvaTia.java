package com.jalvatia;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.jalvatia.ad.AdConfig;
import com.jalvatia.exception.PBException;
import com.jalvatia.http.JalvaTiaHttp;
import com.jalvatia.listener.FixedAdCallback;
import com.jalvatia.listener.ResponseListener;
import com.jalvatia.log.DeviceInfo;
import com.jalvatia.log.Logger;
import com.jalvatia.monitor.DownloadManager;
import com.jalvatia.monitor.MonitorUtil;
import com.jalvatia.request.AppInfoRequest;
import com.jalvatia.request.BaseRequest;

/**
 * The SDK's entry: holds the app's ids and the app info from the server, and sends the requests
 * of the views on background threads.
 */
public class JalvaTia {

	private static JalvaTia instance = null;

	private Context context = null;
	private String appID = "";
	private String appVersion = "";
	private String adMobID = "";
	private AppInfo appInfo = null;
	private boolean receiverRegistered = false;

	private JalvaTia() {
	}

	public static synchronized JalvaTia getInstance() {
		if (instance == null) {
			instance = new JalvaTia();
		}
		return instance;
	}

	/**
	 * Sets the SDK up for the app; call before creating the ad views.
	 * 
	 * @param appID
	 *            the app's id at the ad server
	 * @param adMobID
	 *            AdMob publisher id, used when the server hands the slot to AdMob; may be null
	 */
	public void init(Context context, String appID, String adMobID) {
		this.context = context.getApplicationContext();
		this.appID = appID == null ? "" : appID;
		this.adMobID = adMobID == null ? "" : adMobID;
		try {
			String version = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0).versionName;
			this.appVersion = version == null ? "" : version;
		} catch (PackageManager.NameNotFoundException e) {
			this.appVersion = "";
		}
		DeviceInfo.init(this.context, true);
		MonitorUtil.saveAppInfo(this.context, this.appID, this.appVersion);
		if (!receiverRegistered) {
			receiverRegistered = true;
			DownloadManager.getInstance(this.context).registerFinishReceiver(this.context);
		}
		requestInfo(null);
	}

	public String getAppID() {
		return appID;
	}

	public String getAppVersion() {
		return appVersion;
	}

	public String getAdMobID() {
		return adMobID;
	}

	/**
	 * True when the server's app info says the server sets the banner intervals.
	 */
	public boolean isServerMode() {
		return appInfo != null && appInfo.isServerMode();
	}

	/**
	 * Banner request interval in seconds from the server's app info (0 when unknown).
	 */
	public int getImpressInterval() {
		return appInfo == null ? 0 : appInfo.getImpressInterval();
	}

	/**
	 * @return the app info last received from the server, or null
	 */
	public AppInfo getAppInfo() {
		return appInfo;
	}

	/**
	 * Fetches the app info from the server and keeps it; the listener (may be null) gets the reply
	 * afterwards.
	 */
	public void requestInfo(final ResponseListener listener) {
		request(new AppInfoRequest(), "GET", new ResponseListener() {

			@Override
			public void onReturn(String response) {
				AppInfo info = AppInfo.parse(response);
				if (info != null) {
					appInfo = info;
				}
				if (listener != null) {
					listener.onReturn(response);
				}
			}

			@Override
			public void onReturnError(PBException exception) {
				if (listener != null) {
					listener.onReturnError(exception);
				}
			}
		});
	}

	/**
	 * Sends the request on a background thread; the listener gets the reply text.
	 */
	public void request(final BaseRequest request, final String method, final ResponseListener listener) {
		start(new Runnable() {
			@Override
			public void run() {
				String response;
				try {
					response = send(request, method);
				} catch (PBException e) {
					if (listener != null) {
						listener.onReturnError(e);
					}
					return;
				}
				if (listener != null) {
					listener.onReturn(response);
				}
			}
		});
	}

	/**
	 * Sends an ad request on a background thread; the callback gets the parsed ad config, or the
	 * error: -500 for an empty reply, the server's error code for a refused ad.
	 */
	public void request(final BaseRequest request, final String method, final FixedAdCallback callback) {
		start(new Runnable() {
			@Override
			public void run() {
				AdConfig config = new AdConfig();
				try {
					String response = send(request, method);
					if (TextUtils.isEmpty(response)) {
						throw new PBException(-500);
					}
					config.parseResponse(response);
					if (!config.isResult()) {
						throw new PBException(config.getErrorCode());
					}
				} catch (PBException e) {
					if (callback != null) {
						callback.onFailedToReceiveAd(e);
					}
					return;
				}
				if (callback != null) {
					callback.onReceiveAd(config);
				}
			}
		});
	}

	private String send(BaseRequest request, String method) {
		String url = request.getUrl() + request.getGetMethodUrl();
		Object data = JalvaTiaHttp.getInstance(context).request(String.class, url, method,
				"POST".equalsIgnoreCase(method) ? request.getEntity() : null);
		Logger.d("JalvaTia", "[[response]]:" + data);
		return (String) data;
	}

	private static void start(Runnable task) {
		Thread thread = new Thread(task, "JalvaTia-request");
		thread.setDaemon(true);
		thread.start();
	}
}
