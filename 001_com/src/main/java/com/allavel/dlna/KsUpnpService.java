package com.allavel.dlna;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.allavel.AppResources.DrawableResource;
import com.allavel.AppResources.StringResource;

import java.util.LinkedList;

import org.teleal.cling.android.AndroidUpnpServiceImpl;
import org.teleal.cling.model.meta.RemoteDevice;
import org.teleal.cling.model.meta.RemoteService;
import org.teleal.cling.model.types.UDAServiceType;

/**
 * Holds the UPnP stack, the chosen renderer, the playlist pushed to it and the
 * DlnaMediaPlayerControl that drives it. It is started before it is bound, so all of this stays
 * when DlnaControlActivity is left and opened again; while something is pushed an ongoing
 * notification leads back to that screen.
 */
public class KsUpnpService extends AndroidUpnpServiceImpl {
	String TAG = "KsUpnpService";
	static final int NOTIFICATION_ID = 0x4b5355;
	static final String NOTIFICATION_CHANNEL = "dlna";

	private DlnaMediaPlayerControl mediaControl = null;
	private RemoteDevice currentRemoteDevice = null;
	private RemoteService currentAVTransportService = null;
	private LinkedList<VideoInfo> currentVideoList = new LinkedList<VideoInfo>();
	private int currentItemIndex = -1;
	NotificationManager notificationManager = null;

	/**
	 * The binder handed to DlnaControlActivity: the Cling binder (AndroidUpnpService) that also
	 * gives this service.
	 */
	public class KsUpnpBinder extends Binder {
		public KsUpnpService getService() {
			return KsUpnpService.this;
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		binder = new KsUpnpBinder();
		mediaControl = new DlnaMediaPlayerControl(this);
		mediaControl.setUpnpService(binder);
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
	}

	@Override
	public void onDestroy() {
		stopNotification();
		super.onDestroy();
	}

	public DlnaMediaPlayerControl getMediaControl() {
		return mediaControl;
	}

	public RemoteDevice getCurrentRemoteDevice() {
		return currentRemoteDevice;
	}

	public RemoteService getCurrentAVTransportService() {
		return currentAVTransportService;
	}

	public LinkedList<VideoInfo> getCurrentVideoList() {
		return currentVideoList;
	}

	public CharSequence[] getCurrentPlaylistNames() {
		CharSequence[] names = new CharSequence[currentVideoList.size()];
		for (int i = 0; i < currentVideoList.size(); i++) {
			names[i] = currentVideoList.get(i).displayName;
		}
		return names;
	}

	public int getCurrentItemIndex() {
		return currentItemIndex;
	}

	public int getTotalItemCount() {
		return currentVideoList.size();
	}

	/**
	 * The renderer the playlist goes to, and its AVTransport service for the media control.
	 */
	public void setRendererDevice(RemoteDevice remoteDevice) {
		currentRemoteDevice = remoteDevice;
		currentAVTransportService = remoteDevice != null ? remoteDevice.findService(new UDAServiceType("AVTransport")) : null;
		mediaControl.setaVTransportservice(currentAVTransportService);
	}

	/**
	 * Replaces the playlist and plays its item at index, from seekToValue milliseconds.
	 */
	public void dlnaPlay(LinkedList<VideoInfo> videoList, int index, int seekToValue) {
		currentVideoList = new LinkedList<VideoInfo>(videoList);
		currentItemIndex = index;
		playCurrentItem(seekToValue);
	}

	/**
	 * Adds the videos to the end of the playlist; what plays goes on playing.
	 */
	public void dlnaEnqueue(LinkedList<VideoInfo> videoList) {
		currentVideoList.addAll(videoList);
	}

	/**
	 * Adds the videos to the end of the playlist and plays the first of them.
	 */
	public void dlnaEnqueueAndPlay(LinkedList<VideoInfo> videoList) {
		int first = currentVideoList.size();
		currentVideoList.addAll(videoList);
		currentItemIndex = first;
		playCurrentItem(0);
	}

	public void dlnaPlayNext() {
		if (currentItemIndex + 1 < currentVideoList.size()) {
			currentItemIndex++;
			playCurrentItem(0);
		}
	}

	public void dlnaPlayPrev() {
		if (currentItemIndex > 0) {
			currentItemIndex--;
			playCurrentItem(0);
		}
	}

	private void playCurrentItem(int seekToValue) {
		if (currentItemIndex < 0 || currentItemIndex >= currentVideoList.size()) {
			return;
		}
		VideoInfo info = currentVideoList.get(currentItemIndex);
		Log.v(TAG, "play item " + currentItemIndex + ": " + info.url);
		mediaControl.playUrl(info.url, info.displayName, seekToValue);
		showNotification(info);
	}

	/**
	 * Ongoing notification "<app name> is pushing to the TV" naming the item and the renderer; it
	 * opens DlnaControlActivity, which takes the playlist back from this service.
	 */
	void showNotification(VideoInfo info) {
		String text = getString(StringResource.app_name) + getString(StringResource.dlna_service_is_running);
		String renderer = currentRemoteDevice != null ? currentRemoteDevice.getDetails().getFriendlyName() : "";
		Intent notificationIntent = new Intent(this, DlnaControlActivity.class);
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE);
		notificationManager.createNotificationChannel(new NotificationChannel(NOTIFICATION_CHANNEL, text, NotificationManager.IMPORTANCE_LOW));
		Notification notification = new Notification.Builder(this, NOTIFICATION_CHANNEL)
				.setSmallIcon(DrawableResource.dlna)
				.setContentTitle(text)
				.setContentText(info.displayName + " - " + renderer)
				.setContentIntent(contentIntent)
				.setOngoing(true)
				.build();
		notificationManager.notify(NOTIFICATION_ID, notification);
	}

	public void stopNotification() {
		if (notificationManager != null) {
			notificationManager.cancel(NOTIFICATION_ID);
		}
	}
}
