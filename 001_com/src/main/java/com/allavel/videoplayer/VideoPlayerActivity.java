/*
 * Plays a list of video chapters described by the launching Intent, in landscape, with a popup
 * header holding back, scale and DLNA buttons. parseIntent turns the extras or data URI into
 * playItems and chapterNames. onResume then restores the saved chapter and played time from
 * SharedPreferences and calls loadChapter, and onPause writes them back. loadChapter either
 * refetches episodes through a TaskRunner once the validity window has passed or resolves the real
 * URL on a worker thread. Helper listener and task classes receive this activity and read or
 * change its package-private fields, and the static showHead/hideHead toggle the header.
 */
package com.allavel.videoplayer;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.MediaController;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.ExecutionContext;
import org.apache.http.protocol.HttpContext;

import com.allavel.AppResources;
import com.allavel.common.Logger;
import com.allavel.common.async.TaskRunner;

public class VideoPlayerActivity extends Activity {
	/**
	 * Static, so it is shared by every instance of the activity; the most recent onCreate sets it
	 * and the static head helpers read it.
	 */
	static Button fullScreenButton = null;

	View headView = null;
	PopupWindow headPopup = null;

	VideoView videoView = null;
	TextView subjectView = null;
	TextView urlPathView = null;

	Button backButton = null;
	private Button spareButton = null;
	Button dlnaButton = null;

	private MediaController mediaController = null;
	private GestureDetector gestureDetector = null;

	String logTag = "VideoPlayerActivity";
	/**
	 * Holds one item per chapter, in the order of the "urls" extra, and is rebuilt by each
	 * parseIntent call.
	 */
	public LinkedList<PlayItem> playItems = new LinkedList<PlayItem>();
	CharSequence[] chapterNames = null;

	/**
	 * Stays -1 until a chapter is chosen; onPause saves it as the resume chapter.
	 */
	int chapterIndex = -1;
	/**
	 * onPause fills it from the view's current position; reloadChapter clears it and onResume sets
	 * it from saved progress before loading.
	 */
	int playedTime = 0;
	private boolean pendingFlag = false;

	boolean fullScreen = false;
	boolean headShown = false;

	/**
	 * True when the Intent had no "referers" list; only then does onPause save progress.
	 */
	private boolean referersMissing = false;
	/**
	 * Cleared by onPause and set again by onNewIntent and reloadChapter; onResume restores saved
	 * progress only while it is true.
	 */
	boolean resumeAllowed = true;

	private LocalProxyServer appSettings = LocalProxyServer.getInstance();
	private KeyguardManager.KeyguardLock keyguardLock = null;

	final private int SCALE_FULL = 0;
	final private int SCALE_ORIGINAL = 1;

	// 5 seconds
	final private int hideDelayMs = 5000;

	/**
	 * A value below zero means the chapter URLs never expire; otherwise it is the number of
	 * seconds after parseIntent that they stay valid.
	 */
	int validSeconds = -1;
	long startTimeMillis = 0;
	int videoType = 2;
	int isRealFilePath = 0;
	long assetId = 0l;
    int assetType = 0;
    long itemId = 0l;
    String assetName = "";
    long idx = 0l;
    String showTime = "";
    String sortType = "";
	int aPosition = -1;
	String referer = "";

	Handler handler = new VideoPlayerHandler(this);
	
	/**
	 * Kept in landscape order, so width is at least height after onCreate.
	 */
	static int screenWidth = 0;
	private static int screenHeight = 0;

	public final class PlayItem implements Cloneable {

		final String title;
		final String url;
		final String referer;

		/**
		 * Takes copies of the strings. A null referer is kept as null, and resolveRedirectUrl then
		 * sends no Referer header.
		 */
		public PlayItem(String title, String url, String referer) {
			super();
			this.title = new String(title);
			this.url = new String(url);
			if (referer != null)
				this.referer = new String(referer);
			else
				this.referer = null;
		}

		@Override
		public final Object clone() {
			Object o = null;
			try {
				o = super.clone();
			} catch (CloneNotSupportedException e) {
				e.printStackTrace();
			}
			return (PlayItem) o;
		}
	}

	/**
	 * Reads every extra before building items, so the validity clock in startTimeMillis starts
	 * when the new list arrives. When there are neither urls nor a data URI, playItems ends empty
	 * and chapterNames keeps its old value.
	 */
	private void parseIntent(Intent intent) {
		ArrayList<String> urls = intent.getStringArrayListExtra("urls");
		referer = intent.getStringExtra("referer");
		ArrayList<String> referers = intent.getStringArrayListExtra("referers");
		ArrayList<String> titles = intent.getStringArrayListExtra("titles");
		validSeconds = intent.getIntExtra("valid", -1);
		videoType = intent.getIntExtra("videoType", 2);
		isRealFilePath = intent.getIntExtra("isRealfilepath", 0);
		
		startTimeMillis = System.currentTimeMillis();
		
		assetId = intent.getLongExtra("assetId", 0);
        assetType = intent.getIntExtra("assetType", 0);
        itemId = intent.getLongExtra("itemId", 0);
        assetName = intent.getStringExtra("assetName");
        idx = intent.getLongExtra("idx", 0);
        showTime = intent.getStringExtra("showtime");
        sortType = intent.getStringExtra("sorttype");
		aPosition = intent.getIntExtra("aposition", -1);
		
		Logger.verbose(logTag, "urls: " + urls);
		Logger.verbose(logTag, "referer: " + referer);
		Logger.verbose(logTag, "referers: " + referers);
		Logger.verbose(logTag, "titles: " + titles);
		Logger.verbose(logTag, "valid: " + validSeconds);

		Uri la = intent.getData();

		playItems.clear();

		PlayItem aItem = null;

		if ((urls != null) && (urls.size() > 0)) {
			chapterNames = new CharSequence[urls.size()];

			for (int i = 0; i < urls.size(); ++i) {
				String useReferer = referer;
				// The label carries the 1-based chapter number, so index 0 is numbered 1.
				String chapterTitle = "第" + (i + 1) + "节";

				// Per-item referers and titles are used only when their list is exactly as long as
				// urls. For example, 3 urls with 2 titles leave every label without a title.
				if ((referers != null) && (referers.size() == urls.size())) {
					useReferer = referers.get(i);
				}

				if ((titles != null) && (titles.size() == urls.size())) {
					chapterTitle += " " + titles.get(i);
				}

				aItem = new PlayItem(chapterTitle, urls.get(i), useReferer);
				playItems.add(aItem);
				chapterNames[i] = new String(aItem.title);
			}
		} else if (la != null) {
			chapterNames = new CharSequence[1];

			// A single item built from the data URI uses its last path segment, or the whole URI
			// when it has none, as the title and has no referer.
			aItem = new PlayItem(la.getLastPathSegment() != null ? la.getLastPathSegment() : la.toString(), la.toString(), null);
			playItems.add(aItem);
			chapterNames[0] = new String(aItem.title);
		}

		// Only whether the extra was given counts, not its size, so a short referers list still
		// turns progress saving off.
		if (referers != null) {
			this.referersMissing = false;
		} else {
			this.referersMissing = true;
		}
	}

	/**
	 * Static so that helper classes holding only the activity can call it. It hides the views but
	 * does not dismiss the popup window.
	 */
	static void hideHead(VideoPlayerActivity activity) {
		if (activity.headPopup != null) {
			if (activity.backButton != null) {
				activity.backButton.setVisibility(View.GONE);
			}
			if (fullScreenButton != null) {
				fullScreenButton.setVisibility(View.GONE);
			}
			if (activity.dlnaButton != null) {
				activity.dlnaButton.setVisibility(View.GONE);
			}
			if (activity.subjectView != null) {
				activity.subjectView.setVisibility(View.GONE);
			}
			if (activity.urlPathView != null) {
				activity.urlPathView.setVisibility(View.GONE);
			}
		}
		activity.headShown = false;
	}

	/**
	 * Stores the flag in the same preferences file as playback progress, so clearing that file in
	 * onResume also resets it.
	 */
	private void saveFullScreen(boolean isFullScreen) {
		fullScreen = isFullScreen;

		SharedPreferences preferences = getSharedPreferences(
				getString(AppResources.StringResource.video_progress_settings), MODE_PRIVATE);

		SharedPreferences.Editor prefEditor = preferences.edit();
		prefEditor.putBoolean(
				getString(AppResources.StringResource.video_fullscreen_attr), fullScreen);
		prefEditor.commit();
	}

	void loadChapter(int i) {
		if (validSeconds >= 0) {
			// Elapsed time is counted from when parseIntent ran. For example, with validSeconds =
			// 60, a chapter opened 61 s later fetches the episodes again through a TaskRunner. A
			// chapter opened within the window, like one with the default of -1, has its real URL
			// resolved on a separate thread.
			if (((System.currentTimeMillis() - startTimeMillis) / 1000) > validSeconds) {
				Logger.verbose(this.logTag,
						this.playItems.getFirst().referer + " is invalid!xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx");
				Logger.verbose(this.logTag, "this.valid = " + this.validSeconds);
			
				TaskRunner task = new TaskRunner(this);
				
				task.setTitle(getString(AppResources.StringResource.get_video_ing));				
				// The load task and the success callback both get the chapter index, so the chosen
				// chapter is played once the episodes are fetched again.
				task.setTask(new LoadEpisodesTask(this, i));				
				task.setSuccessCallback(new PlayEpisodeTask2(this, i));
				task.setErrorCallback(new VideoPlayerErrorCallback(this));
							
				task.execute();
			} else {
				new Thread(new ResolveRealUrlRunnable(this, i)).start();
			}
		} else {
			new Thread(new ResolveRealUrlRunnable(this, i)).start();
		}
	}

	/**
	 * Besides resizing the video, this updates the header scale button's label and persists the
	 * mode through saveFullScreen.
	 */
	final void applyScale(int whichScale) {
		Button resize = (Button) headView.findViewById(AppResources.IdResource.screen_size);

		switch (whichScale) {
		case SCALE_FULL:
			saveFullScreen(true);
			Logger.verbose(logTag, "setting video scale to screenWidth:" + screenWidth
					+ " screenHeight: " + screenHeight);
			videoView.setFullScreen(true);
			videoView.setVideoScale(screenWidth, screenHeight);			
			resize.setText(AppResources.StringResource.original_screen_text);
			break;
		case SCALE_ORIGINAL:
			saveFullScreen(false);
			int aW = videoView.getVideoWidth();
			int aH = videoView.getVideoHeight();
			int mW = screenWidth;
			int mH = screenHeight;

			if ((aW > 0) && (aH > 0)) {
				// Compares aspect ratios by cross-multiplying, so no division happens here. A
				// 640x360 video on an 800x480 screen gives 307200 >= 288000, so the height becomes
				// 800*360/640 = 450 and the video is 800x450. A 480x480 video gives 230400 <
				// 384000, so the width becomes 480 and it is 480x480.
				if (aW * mH >= mW * aH) { // a video that's wider than the
					// screen wh-ratio
					mH = mW * aH / aW;
				} else if (aW * mH < mW * aH) { // a video that's higher than
					// the screen wh-ratio
					mW = mH * aW / aH;
				}
			}

			Logger.verbose(logTag, "setting video scale to mWidth: " + mW
					+ " mHeight: " + mH);

			videoView.setFullScreen(false);
			videoView.setVideoScale(mW, mH);
			resize.setText(AppResources.StringResource.full_screen_text);
			break;
		}
	}

	/**
	 * Stretches the popup across the full landscape width as a 180-pixel strip at the top-left.
	 */
	static void showHead(VideoPlayerActivity activity) {
		if (activity.headPopup != null) {
			activity.headPopup.update(0, 0, screenWidth, 180);
			if (activity.backButton != null) {
				activity.backButton.setVisibility(View.VISIBLE);
			}
			if (fullScreenButton != null) {
				fullScreenButton.setVisibility(View.VISIBLE);
			}
			// The DLNA button appears only when the resource string reads "true" and the first
			// chapter's URL is a network URL.
			if ("true".equals(activity.getString(AppResources.StringResource.isDlnaSupported))
					&& URLUtil.isNetworkUrl(activity.playItems.getFirst().url)) {
				if (activity.dlnaButton != null) {
					activity.dlnaButton.setVisibility(View.VISIBLE);
				}
			} else if (activity.dlnaButton != null) {
				activity.dlnaButton.setVisibility(View.GONE);
			}
			if (activity.subjectView != null) {
				activity.subjectView.setVisibility(View.VISIBLE);
			}
			if (activity.urlPathView != null) {
				activity.urlPathView.setVisibility(View.VISIBLE);
			}
		}
		activity.headShown = true;
		// Hide the head again after a delay when auto-hide is enabled
		if ("true".equals(activity.getString(AppResources.StringResource.autohide_videoplayer_head))) {
			// Removing pending message 0 first restarts the 5-second timer each time the head is
			// shown, so it does not pile up delayed messages.
			activity.handler.removeMessages(0);
			activity.handler.sendEmptyMessageDelayed(0, 5000L);
		}
	}

	/*
	 * Requests the URL and returns the address the request finally ended at
	 * after redirects.
	 */
	public final String resolveRedirectUrl(String oldUrl, String referer) {
		String newUrl = oldUrl;

		// Local paths and items flagged as real file paths are returned unchanged, without any
		// request.
		if (URLUtil.isNetworkUrl(oldUrl) && (isRealFilePath != 1)) {
			DefaultHttpClient httpclient = new DefaultHttpClient();
			HttpGet get = new HttpGet(oldUrl);
			HttpContext httpContext = new BasicHttpContext();
			get.setHeader("Accept", "*/*");
			get.setHeader("Accept-Encoding", "gzip, deflate");
			get.setHeader("Accept-Language", "zh-cn");

			if (referer != null) {
				Logger.verbose(logTag, "setting referer in getRedirectedUrl "
						+ referer);
				get.setHeader("Referer", referer);
			}

			get
					.setHeader("User-Agent",
							"Mozilla/5.0 (Macintosh; U; Intel Mac OS X 10_6_4; zh-cn) AppleWebKit/533.17.8 (KHTML, like Gecko) Version/5.0.1 Safari/533.17.8");

			try {
				HttpResponse response = httpclient.execute(get, httpContext);

				// A non-200 reply is turned into an IOException, but the catch only prints it. The
				// redirect lookup below still runs, so a failed final response can still yield the
				// last URL that was requested.
				if (response.getStatusLine().getStatusCode() != 200) {
					throw new IOException(response.getStatusLine().toString());
				}
				Logger.verbose(logTag, "content type is "
						+ response.getEntity().getContentType());
				Logger.verbose(logTag, "status is "
						+ response.getStatusLine().toString());
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			HttpUriRequest currentReq = (HttpUriRequest) httpContext
					.getAttribute(ExecutionContext.HTTP_REQUEST);
			HttpHost currentHost = (HttpHost) httpContext
					.getAttribute(ExecutionContext.HTTP_TARGET_HOST);
			// The host and the URI of the last request after redirects form the resolved address.
			// A request that never reached a server leaves them unset, and the URL stays as given.
			if (currentHost != null && currentReq != null) {
				String currentUrl = currentHost.toURI()
						+ currentReq.getURI();

				newUrl = currentUrl;
			}
			Logger.verbose(logTag, "real flv is at " + newUrl);
		}

		return newUrl;
	}

	/**
	 * Starting over means playing from zero, and it re-enables resume for the next onResume.
	 */
	public final void reloadChapter(int newChapter) {
		playedTime = 0;
		resumeAllowed = true;
		loadChapter(newChapter);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		Logger.info(logTag, "onCreate");
		
		// Use landscape dimensions for the screen size
		Display display = getWindowManager().getDefaultDisplay();
		// For example, a display that reports 480x800 in portrait is stored as width 800 and
		// height 480.
		screenHeight = display.getHeight();
		screenWidth = display.getWidth();

		if(screenHeight > screenWidth) {
			int l = screenWidth;
			screenWidth = screenHeight;
			screenHeight = l;
		}

		setContentView(AppResources.LayoutResource.videoplayer_activity);

		KeyguardManager keyguardManager = (KeyguardManager) getSystemService(android.content.Context.KEYGUARD_SERVICE);
		keyguardLock = keyguardManager.newKeyguardLock(logTag);

		// Must run before the DLNA check below, which reads the first play item.
		parseIntent(getIntent());

		// The idle handler runs on this main thread only when its queue goes idle, so it cannot
		// run before onCreate has returned and the header views below exist.
		Looper.myQueue().addIdleHandler(new PopupShowIdleHandler(this));

		headView = getLayoutInflater().inflate(AppResources.LayoutResource.videoplayer_head, null);
		headPopup = new PopupWindow(headView);

		backButton = (Button) headView.findViewById(AppResources.IdResource.video_back);
		backButton.setOnClickListener(new CloseClickListener2(this));

		fullScreenButton = (Button) headView.findViewById(AppResources.IdResource.screen_size);

		SharedPreferences prefs = getSharedPreferences(
				getString(AppResources.StringResource.video_progress_settings), MODE_PRIVATE);
		// The saved mode decides only the button label here; onResume reads it again.
		fullScreen = prefs.getBoolean(getString(AppResources.StringResource.video_fullscreen_attr),
				false);

		if (fullScreen) {
			fullScreenButton.setText(AppResources.StringResource.original_screen_text);
		} else {
			fullScreenButton.setText(AppResources.StringResource.full_screen_text);
		}

		fullScreenButton.setOnClickListener(new FullScreenToggleListener2(this));

		dlnaButton = (Button) headView.findViewById(AppResources.IdResource.video_dlna);
		// With no play items the button keeps the layout's default visibility and gets no click
		// listener.
		if (dlnaButton != null && playItems.size() > 0) {			
			if ("true".equals(getString(AppResources.StringResource.isDlnaSupported)) && URLUtil
					.isNetworkUrl(playItems.getFirst().url)) {
				dlnaButton.setVisibility(View.VISIBLE);
				dlnaButton.setOnClickListener(new DlnaLaunchClickListener(this));
			} else {
				dlnaButton.setVisibility(View.GONE);
			}
		}

		subjectView = (TextView) headView.findViewById(AppResources.IdResource.video_subject);
		urlPathView = (TextView) headView.findViewById(AppResources.IdResource.video_url_path);

		videoView = (VideoView) findViewById(AppResources.IdResource.VideoView01);

		mediaController = new MediaController(this);
		mediaController.setAnchorView(videoView);
		videoView.setMediaController(mediaController);
		videoView.requestFocus();

		// MediaController takes the next listener first and then the previous one.
		mediaController.setPrevNextListeners(new NextClickListener3(this), new PreviousClickListener3(this));

		gestureDetector = new GestureDetector(new PlayerGestureListener2(this));

		videoView.setOnPreparedListener(new PlayerPreparedListener(this));
		videoView.setMySizeChangeLinstener(new VideoPlayerScreenModeListener(this));
		videoView.setOnErrorListener(new VideoPlayerErrorListener(this));
		videoView.setOnCompletionListener(new PlaybackCompletionListener(this));

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(AppResources.MenuResource.videoplayeractivitymenu, menu);
		return true;
	}

	@Override
	protected void onDestroy() {
		Logger.info(logTag, "onDestroy");

		// The popup window has to be dismissed here so that its view
		// does not leak.
		if (headPopup != null)
			headPopup.dismiss();

		if (videoView != null)
			videoView.stopPlayback();

		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		Logger.verbose(logTag, "handling new Intent");
		// A new Intent replaces the chapter list, and allowing resume lets the next onResume load
		// from it.
		resumeAllowed = true;
		parseIntent(intent);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret = false;
		if (item.getItemId() == AppResources.IdResource.menu_video_chapters) {
			DialogInterface.OnClickListener listener = new VideoPlayerDialogDismissListener(this);
			Dialog alertDialog = new AlertDialog.Builder(this).setTitle(
					AppResources.StringResource.select_chapter_dialog_title).setItems(
					chapterNames, listener).setPositiveButton(
					AppResources.StringResource.select_chapter_dialog_back,
					new DialogResumePlayListener(this)).create();

			// Pauses before the dialog appears; the dialog's back button has its own listener,
			// built from this activity.
			videoView.pause();

			alertDialog.show();

			ret = true;
		} else if (item.getItemId() == AppResources.IdResource.menu_video_reload) {
			// Reloads the current chapter from time zero. Before any chapter has been chosen, the
			// index passed is -1.
			reloadChapter(chapterIndex);
			ret = true;
		} else if (item.getItemId() == AppResources.IdResource.menu_video_resize) {
			// Toggles on the stored mode, so full screen switches to original scale and the other
			// way round.
			if (fullScreen) {
				applyScale(SCALE_ORIGINAL);
			}
			else {
				applyScale(SCALE_FULL);
			}

			ret = true;
		} else {
			ret = super.onOptionsItemSelected(item);
		}
		return ret;
	}

	@Override
	protected void onPause() {

		this.resumeAllowed = false;
		// The position is captured before pausing so that onPause can save it.
		this.playedTime = videoView.getCurrentPosition();
		Logger.info(this.logTag, "onPause " + this.playedTime);

		videoView.pause();

		if (this.playItems != null && this.playItems.size() > 0
				&& this.referersMissing) {
			SharedPreferences preferences = getSharedPreferences(
					getString(AppResources.StringResource.video_progress_settings), MODE_PRIVATE);

			SharedPreferences.Editor prefEditor = preferences.edit();
			// Keys combine the referer with the video type, and Java writes a null referer as
			// "null". With no referer extra and the default type this gives "null_2_position".
			prefEditor.putInt(referer + "_" + videoType + "_position",
					this.chapterIndex);
			prefEditor.putInt(referer + "_" + videoType + "_playedTime",
					this.playedTime);
			// commit writes synchronously, so the progress is on disk before the activity stops.
			prefEditor.commit();
		}

		super.onPause();
		com.umeng.a.a_2.c(this, "video_play");
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Uses the same string resources that applyScale puts on the header scale button.
		if (fullScreen) {
			menu.findItem(AppResources.IdResource.menu_video_resize).setTitle(
					AppResources.StringResource.original_screen_text);
		} else {
			menu.findItem(AppResources.IdResource.menu_video_resize).setTitle(
					AppResources.StringResource.full_screen_text);
		}
		return true;
	}

	@Override
	protected void onResume() {
		Logger.info(this.logTag, "onResume");

		if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}

		// A paused view is not playing, but after a plain pause resumeAllowed is false, so nothing
		// reloads; restoring only happens on first start, after onNewIntent or after
		// reloadChapter.
		if (this.videoView.isPlaying()) {
			Logger.verbose(this.logTag, "mVideoView isPlaying");
		} else if (resumeAllowed && this.playItems != null
				&& this.playItems.size() > 0) {
			try {
				SharedPreferences preferences = getSharedPreferences(
						getString(AppResources.StringResource.video_progress_settings), MODE_PRIVATE);

				// Resyncs the mode flag from preferences without applying any scale here.
				fullScreen = preferences.getBoolean(
						getString(AppResources.StringResource.video_fullscreen_attr), false);

				int lastPosition = preferences.getInt(referer + "_"
						+ videoType + "_position", -1);
				int lastPlayTime = preferences.getInt(referer + "_"
						+ videoType + "_playedTime", -1);

				// A missing time or a chapter outside 0..size-1 starts over at the first chapter.
				// Saved chapter 2 with a 2-item list is out of range and falls back to chapter 0.
				if (lastPlayTime == -1 || lastPosition < 0
						|| lastPosition >= this.playItems.size()) {
					reloadChapter(0);
				} else {
					// playedTime is set before loadChapter, because reloadChapter would reset it
					// to zero.
					this.playedTime = lastPlayTime;
					loadChapter(lastPosition);
				}

				Logger.verbose(this.logTag, "resume at position "
						+ lastPosition + " playedTime " + lastPlayTime + " by "
						+ getString(AppResources.StringResource.video_progress_settings));

			} catch (Exception e) {
				// Any failure while reading, such as a key stored with another type, wipes the
				// whole preferences file, including the full-screen flag, and starts at chapter 0.
				SharedPreferences.Editor prefEditor = getSharedPreferences(
						getString(AppResources.StringResource.video_progress_settings),
						MODE_PRIVATE).edit();
				prefEditor.clear();
				prefEditor.commit();
				reloadChapter(0);
			}
		}

		super.onResume();
		com.umeng.a.a_2.b(this, "video_play");
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The gesture detector gets the event first; the default handling runs only when no
		// gesture consumed it.
		boolean result = gestureDetector.onTouchEvent(event);
		Logger.verbose(this.logTag, "gesture result is " + result);
		if (!result) {
			event.getAction();
			result = super.onTouchEvent(event);
		}
		return result;
	}

}
