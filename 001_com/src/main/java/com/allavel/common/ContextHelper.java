package com.allavel.common;

import android.app.Activity;
import android.content.Context;

import com.allavel.AppResources;
import com.allavel.user.message.UserMessageManager;

/**
 * Hooks the screens call when they come to the front and after a share succeeded.
 */
public final class ContextHelper {

	private static String LOG_TAG = "ContextHelper";

	/** Video type of the music videos in the statistics requests. */
	private static final int VIDEO_TYPE_MV = 4;

	/** Statistics request type of a share ("1" play, "2" download). */
	private static final String REQUEST_TYPE_SHARE = "3";

	private ContextHelper() {
	}

	/**
	 * A screen came to the front: polls the inbox of the logged-in user, which posts the new-message
	 * notification. UserMessageManager drops polls inside its refresh interval, so this is cheap
	 * to call on every resume.
	 */
	public static void attach(Context context) {
		UserMessageManager.getInstance().refreshInboxCount(context, new InboxCountLogger());
	}

	public static void onActivityResume(Context context) {
		attach(context);
	}

	public static void refresh(Context context) {
		attach(context);
	}

	/**
	 * Site names of the "already shared" flags, by platform (1 sina, 2 qq weibo, 3 kaixin, 4 renren,
	 * 5 qzone); ShareTypeClickListener reads the flag "<asset id><site>" before it offers a share.
	 */
	private static final String[] SHARED_FLAG_SITES = { "", "sina", "qq", "kaixin", "renren", "tenxun" };

	/**
	 * A share of the asset succeeded on the given platform: marks the asset as shared there, in the
	 * preferences file ShareHelper reads for this app, and reports the share to the statistics
	 * service. The share assets carry their id in fileSize. Shares without an asset (plain text)
	 * are neither marked nor reported.
	 */
	public static void afterShare(int shareType, AssetItem asset, Activity activity, int platform) {
		Logger.verbose(LOG_TAG, "shared: type=" + shareType + ", platform=" + platform);
		if (asset == null || activity == null) {
			return;
		}
		String preferenceName = null;
		if (activity.getPackageName().equals("com.allavel.vodapp")) {
			preferenceName = activity.getString(AppResources.StringResource.ksvodPreference);
		} else if (activity.getPackageName().equals("com.allavel.shortvideo.mv")) {
			preferenceName = activity.getString(AppResources.StringResource.mvPreference);
		}
		if (preferenceName != null && platform > 0 && platform < SHARED_FLAG_SITES.length) {
			SettingsStore.putBooleanPref(activity.getApplication(), preferenceName,
					asset.getFileSize() + SHARED_FLAG_SITES[platform], true);
		}
		TrackingReporter.sendRequest(asset.getFileSize(), activity.getString(AppResources.StringResource.appcode),
				VIDEO_TYPE_MV, REQUEST_TYPE_SHARE, activity);
	}

	static final class InboxCountLogger implements UserMessageManager.InboxCountListener {
		@Override
		public final void onCountReceived(int count) {
			Logger.verbose(LOG_TAG, "inbox count: " + count);
		}
	}
}
